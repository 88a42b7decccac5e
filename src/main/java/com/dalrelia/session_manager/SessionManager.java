package com.dalrelia.session_manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalrelia.bullion.activity.BullionBaseActivity;

/**
 * Keeps the app's preferences, the saved user and the login session in one SharedPreferences
 * file. The saved user's keys are plain preference keys, so a value set through setPreference
 * (such as a changed "password") is the one getSavedUser reads.
 */
public class SessionManager {

    private static final String PREF_NAME = "DalreliaPref";
    private static final String KEY_IS_LOGGED_IN = "is_logged_in";
    private static final String KEY_NAME = "name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_REMEMBER_ME = "is_remember_me";

    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getPreferences(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getPreferences(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Stores the value; a null value removes the key, so reads fall back to their default.
     */
    public void setPreference(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void setPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getSavedUser(String key) {
        return preferences.getString(key, "");
    }

    public void setSavedUser(String key, String value) {
        setPreference(key, value);
    }

    public void setSavedUser(String key, boolean value) {
        setPreference(key, value);
    }

    /**
     * Marks the user as logged in with the account's current password; the login id is kept in the
     * local database's login row, where the app reads it.
     */
    public void createLoginSession(String loginId, String password) {
        preferences.edit()
                .putBoolean(KEY_IS_LOGGED_IN, true)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * Ends the session and opens the bullion screen in a new task. The saved name and password
     * are kept only when the user asked to be remembered. A forced logout shows the message there.
     */
    public void logoutUser(boolean forced, String message, Activity activity) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_IS_LOGGED_IN);
        if (!preferences.getBoolean(KEY_REMEMBER_ME, false)) {
            editor.remove(KEY_NAME);
            editor.remove(KEY_PASSWORD);
        }
        editor.apply();

        Intent intent = new Intent(activity, BullionBaseActivity.class);
        intent.putExtra("LogoutUserFromApp", forced);
        intent.putExtra("LogoutUserMSG", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
