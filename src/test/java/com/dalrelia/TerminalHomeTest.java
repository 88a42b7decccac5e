/*
 * Covers how the terminal picks its pager page from bottom tabs, drawer rows, back and a
 * notification_type extra on the starting intent. assertPage checks the page, the title, the tab
 * label shown and the add/edit buttons together. One test recreates the activity and sends a
 * connectivity broadcast while offline, to show that the new instance's quotes page reacts.
 * Another logs out from the last drawer row, then checks the server's session rows, the session
 * and the services.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.fragment.QuotesFragment;
import com.dalrelia.terminal.services.CalculateProfitAndLoseServices;
import com.dalrelia.terminal.services.GetUserDetailsServices;
import com.dalrelia.terminal.services.LiveRatesServices;

import org.junit.Test;

import standin.Host;

/** Terminal home navigation and logout. */
public class TerminalHomeTest extends Hosted {

    /** The page shown, its title, its bottom label (0 for none) and the add/edit buttons, which only page 0 has. */
    private static void assertPage(MainActivityTerminal main, int page, String title, int label) {
        // For tab pages exactly one label is visible; drawer pages pass 0, which matches no id, so
        // all four labels are hidden.
        assertEquals(page, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(title, text(main, R.id.title_text));
        for (int id : new int[]{R.id.tvQuotes, R.id.tvTrade, R.id.tvHistory, R.id.tvSetting}) {
            assertEquals(id == label ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals(page == 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.add).getVisibility());
        assertEquals(page == 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.edit).getVisibility());
    }

    /**
     * Clicks a drawer row by position, passing a null view with the position as its id.
     */
    private static void drawerRow(MainActivityTerminal main, int position) {
        ((ListView) main.findViewById(R.id.menus)).performItemClick(null, position, position);
    }

    @Test
    public void tabsDrawerRowsBackAndNotificationsChooseThePage() {
        MainActivityTerminal main = terminal("1001", "pass1001");
        assertPage(main, 0, "Liverate", R.id.tvQuotes);
        tap(main, R.id.llTrade);
        assertPage(main, 1, "Trade", R.id.tvTrade);
        tap(main, R.id.llHistory);
        assertPage(main, 2, "History", R.id.tvHistory);
        tap(main, R.id.llSetting);
        // Settings is page 6; pages 3 and 5 are reached from the drawer.
        assertPage(main, 6, "Setting", R.id.tvSetting);

        tap(main, R.id.menu);
        drawerRow(main, 3);
        assertPage(main, 3, "Updates", 0);
        drawerRow(main, 5);
        assertPage(main, 5, "Contact Us", 0);
        // Back from a drawer page returns to quotes and keeps the activity open.
        main.onBackPressed();
        assertPage(main, 0, "Liverate", R.id.tvQuotes);
        assertFalse(main.isFinishing());

        // notification_type 1 opens Updates and 3 opens Trade, each on a freshly started terminal.
        Intent updates = new Intent(app, MainActivityTerminal.class).putExtra("notification_type", "1");
        assertPage((MainActivityTerminal) Host.start(updates), 3, "Updates", 0);
        Intent trade = new Intent(app, MainActivityTerminal.class).putExtra("notification_type", "3");
        assertPage((MainActivityTerminal) Host.start(trade), 1, "Trade", R.id.tvTrade);
    }

    @Test
    public void aRecreatedTerminalRefreshesThePagesItShows() {
        MainActivityTerminal main = terminal("1001", "pass1001");
        // recreate replaces the instance, and the wait ends once the new one is on top.
        main.recreate();
        waitFor(() -> Host.top() != main);
        MainActivityTerminal again = (MainActivityTerminal) Host.top();
        offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The check reads the recreated instance's fragment, so it shows that the new instance
        // handled the broadcast.
        assertEquals(View.VISIBLE, view(again, QuotesFragment.class, R.id.no_internet).getVisibility());
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionAndStopsTheServices() {
        MainActivityTerminal main = terminal("1001", "pass1001");
        // Logout is the last drawer row, found from the adapter's count.
        drawerRow(main, ((ListView) main.findViewById(R.id.menus)).getAdapter().getCount() - 1);
        assertEquals("Are you sure you want to logout?", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Host.await(BullionBaseActivity.class, WAIT);
        // The server records a Logout session row for login 1001.
        waitFor(() -> server.rows("session").stream()
                .anyMatch(r -> r.get("action").equals("Logout") && r.get("login_id").equals("1001")));
        assertFalse(session.isLoggedIn());
        assertTrue(session.getSavedUser("name").isEmpty());
        // None of the three terminal services is still running after logout.
        assertNull(Host.service(GetUserDetailsServices.class));
        assertNull(Host.service(LiveRatesServices.class));
        assertNull(Host.service(CalculateProfitAndLoseServices.class));
    }
}
