package com.dalrelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.fragment.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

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

    /** Counts the local broadcasts of this action from now on. */
    protected int[] broadcasts(String action) {
        int[] count = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter(action));
        return count;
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

    /** The bullion screen as a later launch opens it (one-time registration done). */
    protected BullionBaseActivity bullion() {
        session.setPreference("IsFirstTime", false);
        return (BullionBaseActivity) Host.start(new Intent(app, BullionBaseActivity.class));
    }

    /** Selects the tab at that position, as a tap on it does. */
    protected static void tab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with that id in the view of the activity's fragment of that class. */
    protected static <T extends View> T view(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The text of the view with that id in each row the list shows. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The text of the snackbar the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE...) of the alert dialog shown last. */
    protected static void clickDialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** The terminal that a login on the bullion screen's login tab opens, once synced. */
    protected MainActivityTerminal loggedIn(String loginId, String password) {
        BullionBaseActivity bullion = bullion();
        tab(bullion, 4);
        ((TextView) view(bullion, LoginFragment.class, R.id.ed_username)).setText(loginId);
        ((TextView) view(bullion, LoginFragment.class, R.id.ed_pass)).setText(password);
        view(bullion, LoginFragment.class, R.id.btnLogin).performClick();
        MainActivityTerminal main = Host.await(MainActivityTerminal.class, WAIT);
        waitFor(() -> !db.getAllSymbolDetailsData().isEmpty() && !db.getAllSymbolDetailsData().get(0).getBid().isEmpty());
        return main;
    }

    /** Keeps the stand-in's quotes still, so rates, margins and P/L are known. */
    protected void freezeRates() {
        for (String symbol : new String[]{"1", "2", "3"}) {
            server.set("symbol." + symbol + ".step", "0");
        }
    }

    /** Picks the row at that position of the drop-down list shown last. */
    protected void pick(int position) {
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    /** The view of the page at that position of a pager whose pages are all made. */
    protected static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Clicks the view, then lets the main looper run, as it does between two taps of a user. */
    protected static void tap(Activity activity, int id) {
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
