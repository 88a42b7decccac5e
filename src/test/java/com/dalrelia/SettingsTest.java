/*
 * Exercises the terminal's settings page: the profile and symbol-limit list of account 1002, and
 * the advanced-view checkbox with its effect on quote rows. It then changes the password and the
 * GST number of account 1001 against the server. Refusals are read from snackbars and successes
 * from toasts, with server rows and the local login table confirming each change. The password
 * change is timed just after a sync, and the test then waits for a sync under the new password to
 * show that the session survives.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

/** Settings: profile, symbol limits, advanced view, change password, GST. */
public class SettingsTest extends Hosted {

    /**
     * Set at the start of each test, since expectSnackbar taps on it.
     */
    private MainActivityTerminal main;

    /**
     * Reads the four text cells of one row; getChildAt covers only laid-out rows, so the list must
     * have drawn it.
     */
    private List<String> limitRow(ListView limits, int row) {
        List<String> cells = new ArrayList<>();
        for (int id : new int[]{R.id.list_header1, R.id.list_header2, R.id.list_header3, R.id.list_header4}) {
            cells.add(((TextView) limits.getChildAt(row).findViewById(id)).getText().toString());
        }
        return cells;
    }

    /** Taps the button and waits for the snackbar with the message. */
    private void expectSnackbar(int button, String message) {
        tap(main, button);
        // The wait covers the delay before the snackbar's text is showing.
        waitFor(() -> message.equals(snackbar(main)));
    }

    private String loginColumn(String column) {
        // One column of the local login table, which each sync rewrites.
        return db.getUserColumn(DatabaseHelper.LOGIN_TABLE, column);
    }

    @Test
    public void settingsShowTheProfileAndSymbolLimitsAndSwitchTheQuoteView() {
        main = loggedIn("1002", "pass1002");
        tap(main, R.id.llSetting);
        assertEquals("Anil Mehta", text(main, R.id.name_d));
        assertEquals("Mehta Jewellers", text(main, R.id.c_name_d));
        assertEquals("9876500002", text(main, R.id.contact_d));
        assertEquals("mehta@example.com", text(main, R.id.email_d));
        assertEquals("9 Soni Bazar", text(main, R.id.address_d));
        assertEquals("1002", text(main, R.id.c_id_d));
        // symbol, security minimum lots, symbol maximum lots, security maximum lots
        ListView limits = main.findViewById(R.id.listView1);
        // Three limit rows; the middle one is not checked.
        waitFor(() -> limits.getChildCount() == 3);
        assertEquals(List.of("GOLD 999", "1", "20", "10"), limitRow(limits, 0));
        assertEquals(List.of("SILVER 999", "1", "10", "5"), limitRow(limits, 2));
        // this account may not change its password
        assertEquals(View.GONE, main.findViewById(R.id.change_pass_lay).getVisibility());

        // The advanced view starts on; unchecking stores is_advance as the string false, and quote
        // rows then hide their advanced section.
        CheckBox advanced = main.findViewById(R.id.checkBox1);
        assertTrue(advanced.isChecked());
        advanced.performClick();
        assertEquals("false", session.getPreferences("is_advance", ""));
        tap(main, R.id.llQuotes);
        RecyclerView quotes = main.findViewById(R.id.liverates);
        waitFor(() -> quotes.getChildCount() > 0
                && quotes.getChildAt(0).findViewById(R.id.isAdvance_lay).getVisibility() == View.GONE);
    }

    @Test
    public void aNewPasswordKeepsTheSessionAndTheGstNumberIsChecked() {
        main = terminal("1001", "pass1001");
        tap(main, R.id.llSetting);
        waitFor(() -> text(main, R.id.etPassword).equals("pass1001") && text(main, R.id.etGstNumber).equals("24ABCDE1234F1Z5"));
        // A short password is refused, and retyping the current one is refused as unchanged.
        type(main, R.id.etPassword, "abcd");
        expectSnackbar(R.id.btnChangePassword, "Please Insert Valid Password");
        type(main, R.id.etPassword, "pass1001");
        expectSnackbar(R.id.btnChangePassword, "Please Insert New Password");

        // right after a sync, so that none is under way with the old password
        String time = loginColumn("server_time");
        waitFor(() -> !time.equals(loginColumn("server_time")));
        // newpass1 is accepted and saved on the server's account row.
        type(main, R.id.etPassword, "newpass1");
        tap(main, R.id.btnChangePassword);
        waitFor(() -> "Your Password Changed Successfully.....".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", server.rows("account").get(0).get("password"));
        // the sync signs in with the new password and the session stays
        waitFor(() -> loginColumn("password").equals("newpass1"));
        String synced = loginColumn("server_time");
        waitFor(() -> !synced.equals(loginColumn("server_time")));
        assertTrue(session.isLoggedIn());
        // The terminal is still the top screen, so the change forced no sign-out.
        assertSame(main, Host.top());

        // GST checks run in order: unchanged, empty, then too short at 11 characters; a
        // 15-character number is saved on the server.
        expectSnackbar(R.id.btnGSTUpdate, "Please first change gst number");
        type(main, R.id.etGstNumber, "");
        expectSnackbar(R.id.btnGSTUpdate, "Please enter gst number");
        type(main, R.id.etGstNumber, "24ABCDE1234");
        expectSnackbar(R.id.btnGSTUpdate, "Please enter valid gst number");
        type(main, R.id.etGstNumber, "24ABCDE1234F1Z6");
        tap(main, R.id.btnGSTUpdate);
        waitFor(() -> "GST number updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("24ABCDE1234F1Z6", server.rows("account").get(0).get("gst"));
    }
}
