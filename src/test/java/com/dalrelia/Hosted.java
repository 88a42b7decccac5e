package com.dalrelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Host;
import standin.WebServiceStandIn;

/** Runs each test's app against a freshly seeded web-service stand-in, with the host playing the phone. */
@RunWith(RobolectricTestRunner.class)
public abstract class Hosted {

    protected static final long WAIT = 15000;

    protected WebServiceStandIn server;
    protected Application app;
    protected SessionManager session;
    protected DatabaseHelper db;

    @Before
    public void startHost() {
        ApplicationController.databaseHelper = null;
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
        db = ApplicationController.getDBHelperObj();
    }

    @After
    public void stopHost() {
        Host.shutdown();
    }

    /** The state a login leaves, then the terminal opened and synced as on a restart of the app. */
    protected MainActivityTerminal terminal(String loginId, String password) {
        session.setPreference("IsFirstTime", false);
        session.setSavedUser("name", loginId);
        session.setSavedUser("password", password);
        session.createLoginSession(loginId, password);
        MainActivityTerminal main = (MainActivityTerminal) Host.start(new Intent(app, MainActivityTerminal.class));
        waitFor(() -> !db.getAllSymbolDetailsData().isEmpty() && !db.getAllSymbolDetailsData().get(0).getBid().isEmpty()
                && session.getPreferences("is_market_closed", "").equals("0"));
        return main;
    }

    protected void waitFor(java.util.function.BooleanSupplier condition) {
        if (!Host.runUntil(condition, WAIT)) {
            throw new AssertionError("timed out; on top: " + Host.top());
        }
    }

    protected void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
