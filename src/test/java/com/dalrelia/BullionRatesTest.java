/*
 * Exercises the bullion live-rates screen: most tests open BullionBaseActivity through the
 * inherited bullion() helper, change values on the server fixture with server.set, then poll with
 * waitFor until the screen shows the change, because rates and settings arrive asynchronously. The
 * private list, tap and hint helpers find the live-rates fragment's lists and the hint overlay,
 * which sits as a direct child of the window's decor view. Two tests work below the activity: one
 * binds SpotSymbolAdapter rows directly, and one drives BullionLiveRatesServicesNew through a
 * ServiceController and counts its local refresh broadcasts.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.bullion.adapter.SpotSymbolAdapter;
import com.dalrelia.bullion.fragment.BullionLiveRatesFragment;
import com.dalrelia.bullion.model.BullionSymbolModel;
import com.dalrelia.bullion.services.BullionLiveRatesServicesNew;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.Host;

/** Live bullion rates, marquee, call button, hint, logout message, connectivity. */
public class BullionRatesTest extends Hosted {

    /**
     * Marquee text the seeded server returns by default; tests wait for it as the sign that the
     * booking details have loaded.
     */
    private static final String MARQUEE = "Welcome to DalreLia Bullion. Rates are indicative and subject to change.";

    @Test
    public void liveRatesFillOneListPerProductTypeUnderTheAdminsHeader() {
        BullionBaseActivity bullion = bullion();
        // Waiting for two rows in the main list means the first rates answer has been drawn before
        // the other lists are read; rows() reads only attached children, so every row must fit on
        // screen.
        waitFor(() -> rows(list(bullion, R.id.rvMainSymbol), R.id.tvSymbolName).size() == 2);
        assertEquals(Arrays.asList("GOLD 999 (1 KG)", "SILVER 999 (30 KG)"), rows(list(bullion, R.id.rvMainSymbol), R.id.tvSymbolName));
        assertEquals(Arrays.asList("GOLD ($)", "SILVER ($)", "INR"), rows(list(bullion, R.id.rvCommexSymbol), R.id.tvSymbolName));
        assertEquals(Arrays.asList("GOLD FUTURE", "SILVER FUTURE"), rows(list(bullion, R.id.rvFutureSymbol), R.id.tvSymbolName));
        assertEquals(Arrays.asList("GOLD NEXT"), rows(list(bullion, R.id.rvNextSymbol), R.id.tvSymbolName));
        String bid = rows(list(bullion, R.id.rvMainSymbol), R.id.tvBuyValue).get(0);
        // Only a lower bound is checked because live quotes move between polls; parseDouble would
        // throw on a comma-separated value, so this also requires plain digits.
        assertTrue(bid, Double.parseDouble(bid) > 70000);
        assertEquals("Product", text(bullion, R.id.tvSymbolHeader));
        assertEquals("Buy", text(bullion, R.id.tvBuyHeader));
        assertEquals("Sell", text(bullion, R.id.tvSellHeader));
        assertEquals(View.GONE, bullion.findViewById(R.id.tvLiveRatesNotAvailable).getVisibility());
    }

    @Test
    public void adminSettingsHideProductsHeadersAndTheRates() {
        BullionBaseActivity bullion = bullion();
        // Waiting until the section is visible first makes sure the later GONE comes from the
        // setting change and not from a screen not yet filled.
        waitFor(() -> bullion.findViewById(R.id.llNextSymbolView).getVisibility() == View.VISIBLE);

        // The test expects turning off this product's display to hide the whole next-symbol
        // section.
        server.set("product.8.is_display", "False");
        // The assertions below expect this value to hide the Sell header, keep Buy and rename the
        // product header to Item.
        server.set("product_header", "Sell~false~Buy~true~Item");
        waitFor(() -> bullion.findViewById(R.id.llNextSymbolView).getVisibility() == View.GONE
                && text(bullion, R.id.tvSymbolHeader).equals("Item"));
        assertEquals(View.GONE, bullion.findViewById(R.id.tvSellHeader).getVisibility());
        assertEquals(View.VISIBLE, bullion.findViewById(R.id.tvBuyHeader).getVisibility());
        assertEquals(View.VISIBLE, bullion.findViewById(R.id.llMainSymbolView).getVisibility());

        // The message is set before the rates are turned off, so the text is already in place by
        // the time the not-available view appears.
        server.set("display_rate_message", "Rates are paused for the holiday");
        server.set("display_rates", "false");
        waitFor(() -> bullion.findViewById(R.id.tvLiveRatesNotAvailable).getVisibility() == View.VISIBLE);
        assertEquals("Rates are paused for the holiday", text(bullion, R.id.tvLiveRatesNotAvailable));
        // Turning rates off hides the main section even though its products are still set to
        // display.
        assertEquals(View.GONE, bullion.findViewById(R.id.llMainSymbolView).getVisibility());
    }

    @Test
    public void marqueeAndCallButtonFollowTheBookingDetails() {
        BullionBaseActivity bullion = bullion();
        waitFor(() -> text(bullion, R.id.tvMarquee).equals(MARQUEE));
        assertEquals(View.VISIBLE, bullion.findViewById(R.id.tvMarquee).getVisibility());

        // getNextStartedActivity removes the intent from the application's queue, so the later
        // assertNull sees only starts made after this point.
        click(bullion, R.id.fbContactUs);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+915550123456", dial.getDataString());

        server.set("marquee", "");
        server.set("mobile_number", "0");
        // The tab switch is what the test relies on to bring the changed booking details onto the
        // screen.
        tab(bullion, 1);
        waitFor(() -> bullion.findViewById(R.id.tvMarquee).getVisibility() == View.GONE);
        click(bullion, R.id.fbContactUs);
        // With the mobile number set to "0" the button starts nothing and shows the toast instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Booking number disable from admin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hintShowsUntilItsTargetIsTapped() {
        BullionBaseActivity bullion = bullion();
        // The hint is looked up again on each poll because it is added to the decor view only
        // after the activity starts.
        waitFor(() -> hint(bullion) != null && hint(bullion).isVisible());
        TapTargetView hint = hint(bullion);
        // The tap is retried on every poll until isShowHintScreen reads false, so the test does
        // not depend on the first tap being accepted.
        waitFor(() -> {
            tap(hint, bullion.findViewById(R.id.fbContactUs));
            return !session.getPreferences("isShowHintScreen", true);
        });

        // A second launch reads the stored preference and must add no hint.
        BullionBaseActivity again = (BullionBaseActivity) Host.start(new Intent(app, BullionBaseActivity.class));
        assertNull(hint(again));
    }

    @Test
    public void losingTheConnectionShowsTheBannerOnLiveRatesAndComingBackRefreshes() {
        BullionBaseActivity bullion = bullion();
        waitFor(() -> text(bullion, R.id.tvMarquee).equals(MARQUEE));
        View banner = bullion.findViewById(R.id.llNoInterNet);
        assertEquals(View.GONE, banner.getVisibility());

        // offline() changes only the shadow ConnectivityManager; the broadcast is what makes the
        // app read the new state.
        offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // The banner hides on tab 2 and returns on tab 0, so its visibility follows the live-rates
        // tab, not the whole activity.
        tab(bullion, 2);
        assertEquals(View.GONE, banner.getVisibility());
        tab(bullion, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The marquee is changed while offline, so seeing it after reconnecting shows that a fresh
        // fetch happened on reconnect.
        server.set("marquee", "Market opens at 10:00 tomorrow");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> banner.getVisibility() == View.GONE && text(bullion, R.id.tvMarquee).equals("Market opens at 10:00 tomorrow"));
    }

    @Test
    public void pricesWrittenWithThousandsSeparatorsStillFlash() {
        BullionSymbolModel gold = new BullionSymbolModel();
        gold.setBid("72,100");
        gold.setAsk("72,160");
        // The adapter is bound with no activity; prices carry thousands separators.
        SpotSymbolAdapter adapter = new SpotSymbolAdapter(new ArrayList<>(Arrays.asList(gold)), app);
        // The raw cast lets onCreateViewHolder and onBindViewHolder be called with a plain
        // ViewHolder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> spot = (RecyclerView.Adapter) adapter;
        RecyclerView.ViewHolder row = spot.onCreateViewHolder(new FrameLayout(app), 0);
        spot.onBindViewHolder(row, 0);
        // Bid rises 72,100 to 72,150 and ask falls 72,160 to 72,110, so the second bind compares
        // each price with the one bound before.
        gold.setBid("72,150");
        gold.setAsk("72,110");
        spot.onBindViewHolder(row, 0);
        // Both the rise and the fall are expected to leave the price text in the white colour
        // resource.
        int white = app.getResources().getColor(R.color.white);
        assertEquals(white, ((TextView) row.itemView.findViewById(R.id.tvBuyValue)).getCurrentTextColor());
        assertEquals(white, ((TextView) row.itemView.findViewById(R.id.tvSellValue)).getCurrentTextColor());
    }

    @Test
    public void aRepeatedStartLeavesOneTimerWhichStopsWithTheService() {
        ServiceController<BullionLiveRatesServicesNew> service = Robolectric.buildService(BullionLiveRatesServicesNew.class).create();
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        // The second start command must not leave a second timer running; destroy has to stop
        // whatever timer the starts created.
        Host.run(1500);
        service.destroy();
        Host.run(1500);
        // Counting begins 1500 ms after destroy, so any broadcast in the next 2500 ms could only
        // come from a timer still running.
        int[] refreshes = broadcasts("refresh_bullion_live_rate");
        Host.run(2500);
        assertEquals(0, refreshes[0]);
    }

    private static RecyclerView list(BullionBaseActivity bullion, int id) {
        // Throws AssertionError through view() when no live-rates fragment has a view.
        return view(bullion, BullionLiveRatesFragment.class, id);
    }

    /** A tap on the hint's overlay where the target view lies under it. */
    private static void tap(TapTargetView hint, View target) {
        int[] at = new int[2];
        int[] overlay = new int[2];
        target.getLocationOnScreen(at);
        hint.getLocationOnScreen(overlay);
        // Target centre in overlay coordinates: a 60x40 target at screen (100, 300) with the
        // overlay at (0, 24) gives x = 130, y = 296.
        float x = at[0] - overlay[0] + target.getWidth() / 2f;
        float y = at[1] - overlay[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // No ACTION_UP is sent; the down event records where the touch is, and performClick then
        // delivers the click.
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        hint.performClick();
    }

    private static TapTargetView hint(BullionBaseActivity bullion) {
        ViewGroup decor = (ViewGroup) bullion.getWindow().getDecorView();
        // Only direct children of the decor view are searched; the first TapTargetView wins, and
        // null means no hint is shown.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }
}
