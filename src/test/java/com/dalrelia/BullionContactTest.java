/*
 * Drives the bullion screen through its tabs, with index 3 for contact, 2 for bank details and 1
 * for updates, and 0 used only to leave tab 1 and come back. Views are looked up inside a given
 * fragment with view, lists are read row by row with rows, and results are compared with what the
 * server returned or recorded through server.rows. loaded lets the updates tests wait until no
 * AsyncTask work is left in the shared pool.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.bullion.fragment.BullionBankDetailsFragment;
import com.dalrelia.bullion.fragment.BullionContactFragment;
import com.dalrelia.bullion.fragment.BullionUpdatesFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import standin.Host;

/** Contact details and feedback, bank details, updates. */
public class BullionContactTest extends Hosted {

    @Test
    public void contactDetailsShowAndAGoodFeedbackReachesTheService() {
        BullionBaseActivity bullion = bullion();
        tab(bullion, 3);
        // Waiting on one field lets the contact details arrive; the remaining fields are then read
        // directly.
        waitFor(() -> contact(bullion, R.id.tvAddressTwo).equals("4 Ratan Pol, Ahmedabad 380001"));
        assertEquals("12 Zaveri Bazar, Mumbai 400002", contact(bullion, R.id.tvAddressone));
        assertEquals("support@dalrelia.example", contact(bullion, R.id.tvEmailThree));
        assertEquals("+91 5550123456", contact(bullion, R.id.tvPhoneOne));
        assertEquals("+91 5550100004", contact(bullion, R.id.tvBookingFour));

        // fill also sets the subject to a fixed value, which is not among the stored fields
        // checked below.
        fill(bullion, "Rita Shah", "rita@example.com", "9876543210", "Please send the rate card.");
        send(bullion);
        waitFor(() -> server.rows("feedback").size() == 1);
        Map<String, String> feedback = server.rows("feedback").get(0);
        assertEquals("Rita Shah", feedback.get("name"));
        assertEquals("rita@example.com", feedback.get("email"));
        assertEquals("9876543210", feedback.get("mobile"));
        assertEquals("Please send the rate card.", feedback.get("message"));
        // A successful send clears the form; the wait on the name field lets that happen before
        // the toast and the message field are checked.
        waitFor(() -> contact(bullion, R.id.etName).isEmpty());
        assertEquals("Thanks for feedback.", ShadowToast.getTextOfLatestToast());
        assertEquals("", contact(bullion, R.id.etMessage));
    }

    @Test
    public void feedbackFormChecksNameEmailPhoneMessageAndConnectionInOrder() {
        BullionBaseActivity bullion = bullion();
        tab(bullion, 3);
        // Each send fixes the previously failing field, so each toast names the first failing
        // check in the order name, email present, email format, mobile, message, connection.
        fill(bullion, "", "rita@example.com", "98765", "");
        send(bullion);
        assertEquals(app.getString(R.string.required_name), ShadowToast.getTextOfLatestToast());
        fill(bullion, "Rita Shah", "", "98765", "");
        send(bullion);
        assertEquals(app.getString(R.string.required_e_mail), ShadowToast.getTextOfLatestToast());
        fill(bullion, "Rita Shah", "rita@", "98765", "");
        send(bullion);
        assertEquals(app.getString(R.string.valid_email), ShadowToast.getTextOfLatestToast());
        // The five-digit number fails the mobile check here; at the next send the empty phone gets
        // past it and the empty message fails instead.
        fill(bullion, "Rita Shah", "rita@example.com", "98765", "");
        send(bullion);
        assertEquals(app.getString(R.string.required_mobile_number), ShadowToast.getTextOfLatestToast());
        fill(bullion, "Rita Shah", "rita@example.com", "", "");
        send(bullion);
        assertEquals(app.getString(R.string.required_feedback_message), ShadowToast.getTextOfLatestToast());
        // Going offline only before the last send shows the connection check comes after every
        // field check; no feedback row reaches the server in this test.
        offline();
        fill(bullion, "Rita Shah", "rita@example.com", "", "Call me");
        send(bullion);
        assertEquals(app.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(server.rows("feedback").isEmpty());
    }

    @Test
    public void anAddressTheAdminClearsDisappears() {
        BullionBaseActivity bullion = bullion();
        // Address two is loaded before the server clears it, so the later GONE state comes from a
        // reload; the marquee change is waited on in the same check.
        waitFor(() -> !contact(bullion, R.id.tvAddressTwo).isEmpty());
        server.set("address_two", "");
        server.set("marquee", "New booking numbers from Monday");
        tab(bullion, 3);
        waitFor(() -> bullion.findViewById(R.id.tvAddressTwo).getVisibility() == View.GONE
                && ((TextView) bullion.findViewById(R.id.tvMarquee)).getText().toString().equals("New booking numbers from Monday"));
        // Only the cleared address hides; address one stays visible.
        assertEquals(View.VISIBLE, bullion.findViewById(R.id.tvAddressone).getVisibility());
    }

    @Test
    public void bankTabListsTheBanks() {
        BullionBaseActivity bullion = bullion();
        tab(bullion, 2);
        RecyclerView banks = view(bullion, BullionBankDetailsFragment.class, R.id.rvBankDetails);
        // Waiting for two bank names lets the list fill before its rows are compared.
        waitFor(() -> rows(banks, R.id.tvBankName).size() == 2);
        assertEquals(Arrays.asList("State Bank of India", "HDFC Bank"), rows(banks, R.id.tvBankName));
        assertEquals(Arrays.asList("30112345678", "50200012345678"), rows(banks, R.id.tvAccountNo));
        assertEquals("SBIN0000123", rows(banks, R.id.tvIfsc).get(0));
        // With banks present the not-available message stays hidden.
        assertEquals(View.GONE, view(bullion, BullionBankDetailsFragment.class, R.id.tvBankDetailsNotAvailableMessage).getVisibility());
    }

    @Test
    public void updatesTabListsTheNewestFirstOnceAndReloadsWhenSelected() {
        BullionBaseActivity bullion = bullion();
        tab(bullion, 1);
        RecyclerView updates = view(bullion, BullionUpdatesFragment.class, R.id.commonList);
        // Besides an idle pool and a non-empty adapter, more than one child must be laid out so
        // that the first two rows can be read.
        waitFor(() -> loaded() && updates.getAdapter().getItemCount() > 0 && updates.getChildCount() > 1);
        assertEquals(3, updates.getAdapter().getItemCount());
        // Only the first two titles are compared, in this order, while the count is checked as
        // three.
        assertEquals(Arrays.asList("Market holiday", "New silver lot"), rows(updates, R.id.title).subList(0, 2));
        assertEquals("10 Aug 2024 09:30 AM", rows(updates, R.id.date).get(0));
        assertEquals(View.GONE, view(bullion, BullionUpdatesFragment.class, R.id.no_data).getVisibility());

        server.set("update.Market holiday.description", "The market stays closed on 15 and 16 August.");
        // Switching to tab 0 and back is what reloads; the count staying at three shows reloaded
        // rows replace the old ones instead of being appended.
        tab(bullion, 0);
        tab(bullion, 1);
        waitFor(() -> rows(updates, R.id.description).get(0).equals("The market stays closed on 15 and 16 August."));
        assertEquals(3, updates.getAdapter().getItemCount());
    }

    @Test
    public void aTabSelectedAfterTheScreenIsRecreatedReloads() {
        // Recreating and idling the main looper builds a new activity, so the reference is fetched
        // again; the old one belongs to the destroyed instance.
        bullion().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BullionBaseActivity bullion = (BullionBaseActivity) Host.top();
        tab(bullion, 1);
        RecyclerView updates = view(bullion, BullionUpdatesFragment.class, R.id.commonList);
        waitFor(() -> loaded() && updates.getChildCount() > 1);
        server.set("update.Market holiday.description", "The market stays closed on 15 and 16 August.");
        tab(bullion, 0);
        tab(bullion, 1);
        waitFor(() -> rows(updates, R.id.description).get(0).equals("The market stays closed on 15 and 16 August."));
    }

    /** Whether every AsyncTask started so far has run. */
    private static boolean loaded() {
        // Idle means no pool worker is running a task and none is queued.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    private static String contact(BullionBaseActivity bullion, int id) {
        TextView view = view(bullion, BullionContactFragment.class, id);
        return view.getText().toString();
    }

    private static void fill(BullionBaseActivity bullion, String name, String email, String phone, String message) {
        ((TextView) view(bullion, BullionContactFragment.class, R.id.etName)).setText(name);
        ((TextView) view(bullion, BullionContactFragment.class, R.id.etEmail)).setText(email);
        ((TextView) view(bullion, BullionContactFragment.class, R.id.etPhone)).setText(phone);
        ((TextView) view(bullion, BullionContactFragment.class, R.id.etSubject)).setText("Rates");
        ((TextView) view(bullion, BullionContactFragment.class, R.id.etMessage)).setText(message);
    }

    private static void send(BullionBaseActivity bullion) {
        // performClick runs the click listener at once; idling the main looper then runs whatever
        // it posted before the caller asserts.
        view(bullion, BullionContactFragment.class, R.id.btnSendMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
