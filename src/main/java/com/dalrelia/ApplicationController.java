/*
 * Stores the application context in a static field at startup, subscribes to a messaging topic and
 * starts Stetho, printing any failure instead of stopping startup. getDBHelperObj lazily builds
 * one shared DatabaseHelper from that stored context.
 */
package com.dalrelia;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalrelia.terminal.database.DatabaseHelper;

public class ApplicationController extends Application {

    private static Context context;
    public static DatabaseHelper databaseHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        try {

            FirebaseMessaging.getInstance().subscribeToTopic("DalreLia_Android");

            Stetho.initializeWithDefaults(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs onCreate to have set context first; the first call creates the helper and every later
     * call returns the same one.
     */
    public static DatabaseHelper getDBHelperObj() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;
    }
}
