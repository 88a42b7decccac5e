/*
 * Tests the terminal's history screen: it logs in through terminal(), opens history, picks start
 * and end dates in the DatePickerDialog each field opens, searches, and reads the totals plus the
 * rows of the CLOSE and DELETE pages of the fragment's ViewPager. The h1200dp qualifier gives a
 * tall screen, so a list can lay out more rows at once; rows() reads only rows that are attached.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.fragment.HistoryFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

/** The account history between two chosen dates. */
@Config(qualifiers = "h1200dp")
public class HistoryTest extends Hosted {

    /**
     * Set by the test before list() or pickDate() runs; both use it.
     */
    private MainActivityTerminal main;

    /** Picks a day in the date dialog that the date field opens. */
    private void pickDate(int field, int year, int month, int day) {
        tap(main, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is passed one-based and converted, because DatePicker months start at 0.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date listener update the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the CLOSE (0) or DELETE (1) tab. */
    private RecyclerView list(int page) {
        ViewPager pager = view(main, HistoryFragment.class, R.id.viewPager);
        // instantiateItem returns the page fragment that already exists, so its view can be
        // searched.
        return page(pager, page).findViewById(R.id.rvHistory);
    }

    @Test
    public void theHistoryBetweenTwoDatesListsClosedAndDeletedOrdersWithTotals() {
        main = terminal("1001", "pass1001");
        tap(main, R.id.llHistory);
        pickDate(R.id.s_date_P, 2024, 1, 1);
        pickDate(R.id.e_date_P, 2024, 4, 30);
        assertEquals("2024/01/01", text(main, R.id.s_date_P));
        assertEquals("2024/04/30", text(main, R.id.e_date_P));
        // tapped twice before the first answer: each row is listed once
        tap(main, R.id.search);
        tap(main, R.id.search);
        // Buy 3500 + Sell -1500 + Buy Limit 0; the deposit and the withdrawal apart
        waitFor(() -> text(main, R.id.profit_d).equals("2000.00"));
        // Deposit and withdrawal totals are reported apart from the profit.
        assertEquals("500000.00", text(main, R.id.deposite_d));
        assertEquals("2000.00", text(main, R.id.withdrawal_d));
        waitFor(() -> rows(list(0), R.id.tv_name).size() == 4);
        // The extra run gives a duplicate second answer time to arrive, so the exact four-row list
        // below would catch a double listing.
        Host.run(1000);
        // The two rows with empty names carry amounts equal to the deposit and withdrawal totals.
        assertEquals(List.of("", "GOLD 999", "SILVER 999", ""), rows(list(0), R.id.tv_name));
        assertEquals(List.of("500000.00", "3500.00", "-1500.00", "2000.00"), rows(list(0), R.id.tv_pandl));
        assertEquals(List.of("Buy Limit (1 Gram ): 71000  ->  0"), rows(list(1), R.id.tv_buy_rates));

        // A narrower window from April 3 to 5 keeps only the silver close and the gold delete.
        pickDate(R.id.s_date_P, 2024, 4, 3);
        pickDate(R.id.e_date_P, 2024, 4, 5);
        tap(main, R.id.search);
        waitFor(() -> text(main, R.id.profit_d).equals("-1500.00"));
        // A negative profit is drawn in the red colour resource.
        assertEquals(ContextCompat.getColor(app, R.color.red), ((TextView) main.findViewById(R.id.profit_d)).getCurrentTextColor());
        assertEquals("0.00", text(main, R.id.deposite_d));
        assertEquals("0.00", text(main, R.id.withdrawal_d));
        waitFor(() -> rows(list(0), R.id.tv_name).equals(List.of("SILVER 999")));
        assertEquals(List.of("GOLD 999"), rows(list(1), R.id.tv_name));

        // a start after the end moves the end with it
        pickDate(R.id.s_date_P, 2024, 4, 20);
        assertEquals("2024/04/20", text(main, R.id.e_date_P));

        offline();
        tap(main, R.id.search);
        // Checked with no wait: offline, the search shows the toast during the click itself.
        assertEquals(app.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
    }
}
