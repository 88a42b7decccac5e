package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.activity.TradeExecutionActivity;
import com.dalrelia.terminal.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Host;

/** Placing a trade from a quotes row. */
public class TradeExecutionTest extends Hosted {

    private MainActivityTerminal main;

    /** Taps the GOLD 999 row of the quotes page. */
    private void tapGold() {
        RecyclerView quotes = main.findViewById(R.id.liverates);
        // The quotes list fills after the rates arrive, so child 0 exists only once this wait
        // passes.
        waitFor(() -> quotes.getChildCount() > 0);
        quotes.getChildAt(0).findViewById(R.id.main).performClick();
        // Gives the main looper about two 50 ms steps to handle the click and start the trade
        // screen.
        Host.run(100);
    }

    private TradeExecutionActivity openGold() {
        tapGold();
        TradeExecutionActivity trade = Host.await(TradeExecutionActivity.class, WAIT);
        // An empty ask means the rate has not loaded yet, and an order placed then would carry no
        // price.
        waitFor(() -> !text(trade, R.id.ask).isEmpty());
        return trade;
    }

    private Map<String, String> lastOrder() {
        // The newest order is taken as the last row of the list.
        return server.rows("order").get(server.rows("order").size() - 1);
    }

    /** Sends a buy of the first lot count, as a request at the price when price is not null. */
    private void buy(String price) {
        TradeExecutionActivity trade = openGold();
        // Counting before the taps lets the last check prove that exactly one order was added.
        int orders = server.rows("order").size();
        tap(trade, R.id.tvSelectGram);
        pick(0);
        if (price != null) {
            tap(trade, R.id.cvRequest);
            type(trade, R.id.ed_prize, price);
        }
        tap(trade, R.id.cvBuy);
        // The fixed text means lot 0 must be the 100 Gram lot.
        assertEquals("Are you sure you want to Buy 100 Gram of GOLD 999?", dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Host.await(MainActivityTerminal.class, WAIT);
        assertEquals("Your Order is Placed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(orders + 1, server.rows("order").size());
    }

    @Test
    public void aMarketBuyBecomesAPositionAndARequestALimitOrARequestByItsPrice() {
        // Frozen rates keep the market order's rate at the ask of 72190.
        freezeRates();
        main = terminal("1001", "pass1001");

        buy(null);
        Map<String, String> order = lastOrder();
        assertEquals("1", order.get("trade_type"));
        assertEquals("1", order.get("symbol_id"));
        assertEquals("1", order.get("volume"));
        assertEquals("72190", order.get("rate"));
        assertEquals("android", order.get("trade_from"));
        // Waits until the server's order id appears in the local order data.
        waitFor(() -> db.getAllSomeOrderData("1", "2").stream().anyMatch(o -> o.getStrOrderID().equals(order.get("order_id"))));

        // ask 72190, freeze level 20: below 72170 is a limit, within the band a request
        buy("72100");
        assertEquals("3", lastOrder().get("trade_type"));
        assertEquals("72100", lastOrder().get("pending_limit"));
        // 72190 − 72180 = 10, which is inside the band, so trade_type 5 keeps the ask as rate and
        // the typed price as pending_limit.
        buy("72180");
        assertEquals("5", lastOrder().get("trade_type"));
        assertEquals("72190", lastOrder().get("rate"));
        assertEquals("72180", lastOrder().get("pending_limit"));
    }

    @Test
    public void theOrderFormChecksLotsPriceMarginAndConnection() {
        // Set before login so the limit is loaded with the symbol.
        server.set("symbol.1.maximum_lots", "5");
        main = terminal("1001", "pass1001");
        TradeExecutionActivity trade = openGold();
        assertEquals("GOLD 999", text(trade, R.id.symbol));
        assertEquals("GOLD 999", text(trade, R.id.title_text));

        tap(trade, R.id.cvBuy);
        waitFor(() -> "Insert Lt Size".equals(snackbar(trade)));

        // the security allows up to 10 lots an order, the symbol 5 in all, of which 3 are open
        tap(trade, R.id.tvSelectGram);
        ListView lots = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // 5 lots minus 3 open leaves 2, so the list offers 100 and 200 Gram.
        assertEquals(2, lots.getCount());
        assertEquals("200 Gram", lots.getItemAtPosition(1));
        pick(0);
        tap(trade, R.id.cvRequest);
        tap(trade, R.id.cvBuy);
        waitFor(() -> "Insert Price".equals(snackbar(trade)));
        tap(trade, R.id.cvMarket);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved here so it can be restored after going offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        tap(trade, R.id.cvBuy);
        assertEquals("Please check your internet connection......", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        // open orders hold 11500 of margin; one lot needs 2500 more
        server.set("account.1001.balance", "13000");
        // With 13000, 13000 − 11500 = 1500, which is short of the 2500 one lot needs; 14000 leaves
        // exactly 2500.
        waitFor(() -> db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "balance").equals("13000"));
        tap(trade, R.id.cvBuy);
        assertEquals("You Have Not Enough Margin For Execute This Trade.", dialogMessage());
        server.set("account.1001.balance", "14000");
        waitFor(() -> db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "balance").equals("14000"));

        // the market closes on the server while the user confirms
        tap(trade, R.id.cvBuy);
        // The market closes after the dialog opens, so only the server's answer to the order can
        // refuse it.
        server.set("market_closed", "1");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Order not placed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // Only the 3 open orders remain, and none was added.
        assertEquals(3, server.rows("order").size());
        assertTrue(trade == Host.top());
    }

    @Test
    public void aQuoteTapOpensTradingOnlyWhenTheMarketTheSessionAndTheSecurityAllow() {
        main = terminal("1001", "pass1001");
        // Each later switch stays set on top of the earlier ones, so each dialog shows the check
        // the app makes before the one tested just before it.
        server.set("security.1.trade", "0");
        waitFor(() -> db.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE, "1", "security_id", "trade").equals("0"));
        tapGold();
        assertEquals("Security Trade is Disable", dialogMessage());

        server.set("trade_enabled", "0");
        waitFor(() -> db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "global_trade_bit").equals("0"));
        tapGold();
        assertEquals("Trade session Closed. Please Contact to admin", dialogMessage());

        server.set("market_closed", "1");
        waitFor(() -> session.getPreferences("is_market_closed", "").equals("1"));
        tapGold();
        assertEquals("Market is Closed. Please Contact to admin", dialogMessage());
        // No tap opened the trade screen.
        assertTrue(main == Host.top());
    }
}
