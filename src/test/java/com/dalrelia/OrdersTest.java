/*
 * Drives the terminal's trade tab through Robolectric against a scripted server, whose rows each
 * test edits with server.set before or during a run. Each test opens the terminal for account 1001
 * and waits for the synced views or the local database to match. It then opens a position, limit
 * or request screen by tapping its row and checks the server's order and history rows as well as
 * the refreshed lists. Account totals, the net tab's per-symbol sums and each order's profit and
 * loss are checked against numbers worked from the seeded rates.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dalrelia.terminal.activity.CloseTradeActivity;
import com.dalrelia.terminal.activity.DeleteTradeActivity;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.activity.UpdateDeleteTradePopUpActivity;
import com.dalrelia.terminal.adapter.TradeAdapterTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.fragment.TradeFragment;
import com.dalrelia.terminal.model.OpenOrderModel;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Host;

/** The trade tab, net position, closing, deleting and updating orders, profit and loss. */
@Config(qualifiers = "h1200dp")
public class OrdersTest extends Hosted {

    /**
     * Set by each test before list or open is called, since both read the trade fragment from it.
     */
    private MainActivityTerminal main;

    /** The list of a trade tab page: 0 net, 1 positions, 2 limits, 3 requests. */
    private RecyclerView list(int page) {
        // The pager comes from the TradeFragment on each call; every page keeps its list under
        // rvHistory, so only the page index differs.
        ViewPager pager = view(main, TradeFragment.class, R.id.viewPager);
        return page(pager, page).findViewById(R.id.rvHistory);
    }

    /** Taps a row of a trade tab page and returns the screen it opens. */
    private <T extends Activity> T open(int page, int row, Class<T> screen) {
        RecyclerView list = list(page);
        // Rows appear only once the adapter binds the synced orders; getChildAt returns null for a
        // row not yet laid out, so tapping early would fail.
        waitFor(() -> list.getChildCount() > row);
        // The click goes to the row's main view, not to the row itself.
        list.getChildAt(row).findViewById(R.id.main).performClick();
        return Host.await(screen, WAIT);
    }

    /** Confirms the dialog shown and waits to be back on the terminal with the toast. */
    private void confirm(String toast) {
        // The toast is read only after the terminal is back, so the check follows the confirmed
        // action.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Host.await(MainActivityTerminal.class, WAIT);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Null when the server no longer has the order, which the close and delete tests assert.
     */
    private Map<String, String> serverOrder(String id) {
        return server.rows("order").stream().filter(o -> o.get("order_id").equals(id)).findFirst().orElse(null);
    }

    private Map<String, String> lastHistory() {
        // Takes the last row as the newest, so history must hold at least one row.
        List<Map<String, String>> history = server.rows("history");
        return history.get(history.size() - 1);
    }

    private OpenOrderModel order(String id) {
        // Reads the app's local database rather than the screen, so any order's figures can be
        // checked whatever page it sits on; null if the id is absent.
        return db.getAllOpenOrderData().stream().filter(o -> o.getStrOrderID().equals(id)).findFirst().orElse(null);
    }

    @Test
    public void theTradeTabSumsTheAccountAndListsEachKindOfOrder() {
        freezeRates();
        main = loggedIn("1001", "pass1001");
        tap(main, R.id.llTrade);
        // buy GOLD (72150 - 71980) x 10 + sell SILVER (85600 - 85500) x 5
        waitFor(() -> text(main, R.id.tvProfitLoss).equals("2200.00"));
        // Free margin is balance less margin: 500000.00 - 11500.00 = 488500.00.
        assertEquals("500000.00", text(main, R.id.tvBalance));
        assertEquals("11500.00", text(main, R.id.tvMargin));
        assertEquals("488500.00", text(main, R.id.tvFreeMargin));
        // a margin of a fraction of a paisa leaves the balance free
        server.set("order.1.margin", "0.0005");
        // With the other two orders at zero, 0.0005 is the whole margin, which shows as 0.00 at
        // two decimals.
        server.set("order.2.margin", "0");
        server.set("order.3.margin", "0");
        waitFor(() -> text(main, R.id.tvMargin).equals("0.00"));
        assertEquals("500000.00", text(main, R.id.tvFreeMargin));

        // Positions run by descending order id, SILVER order 2 above GOLD order 1, each row
        // showing its id and deal number.
        waitFor(() -> rows(list(1), R.id.tv_name).equals(List.of("SILVER 999", "GOLD 999")));
        assertEquals(List.of("Order ID: 2  Deal No: 5002", "Order ID: 1  Deal No: 5001"), rows(list(1), R.id.tv_orderid));
        assertEquals(List.of("Order ID: 3  Deal No: 5003"), rows(list(2), R.id.tv_orderid));
        assertTrue(rows(list(2), R.id.tv_buy_rates).get(0).startsWith("Buy Limit"));
        assertEquals(0, list(3).getAdapter().getItemCount());

        // Row 1 is GOLD, so the close screen receives order 1 as the OpenOrderModel in its data
        // extra.
        CloseTradeActivity close = open(1, 1, CloseTradeActivity.class);
        assertEquals("1", ((OpenOrderModel) close.getIntent().getSerializableExtra("data")).getStrOrderID());
        // Cancelling returns to the terminal without closing, so the limit row is still there to
        // open.
        tap(close, R.id.btnCancel);
        Host.await(MainActivityTerminal.class, WAIT);
        // A limit row opens the update/delete screen instead of the close screen.
        UpdateDeleteTradePopUpActivity limit = open(2, 0, UpdateDeleteTradePopUpActivity.class);
        assertEquals("3", ((OpenOrderModel) limit.getIntent().getSerializableExtra("data")).getStrOrderID());
    }

    @Test
    public void theNetTabSumsBuysAndSellsPerSymbolWithVolumeWeightedAverages() {
        // Type 1 counts limit order 3 as a GOLD buy, so the net tab sums it with order 1.
        server.set("order.3.trade_type", "1");
        main = terminal("1001", "pass1001");
        RecyclerView net = list(0);
        // GOLD nets 3 lots bought, shown as 300gm at 100 grams a lot; SILVER has no buys.
        waitFor(() -> rows(net, R.id.buy_gram).equals(List.of("300gm", "0kg")));
        assertEquals(List.of("GOLD 999", "SILVER 999"), rows(net, R.id.tv_name));
        // Lots bought: 1 from order 1 plus 2 from order 3.
        assertEquals(List.of("3", "0"), rows(net, R.id.total_buy));
        // (71980 x 1 + 72150 x 2) / 3, rounded
        assertEquals(List.of("72093", "0"), rows(net, R.id.buy_avg));
        assertEquals(List.of("0", "1"), rows(net, R.id.total_sell));
        assertEquals(List.of("0", "85600"), rows(net, R.id.sell_avg));
        // Net volume is buys less sells, in brackets: 3 - 0 for GOLD and 0 - 1 for SILVER, whose
        // one lot shows as -5kg.
        assertEquals(List.of("(3)", "(-1)"), rows(net, R.id.net_volume));
        assertEquals(List.of("(300gm)", "(-5kg)"), rows(net, R.id.net_gram));
    }

    @Test
    public void closingAPositionMovesItIntoHistory() {
        freezeRates();
        main = terminal("1001", "pass1001");
        tap(main, R.id.llTrade);
        // Rows follow the position order, so 500.0 belongs to SILVER order 2 and 1700.0 to GOLD
        // order 1.
        waitFor(() -> rows(list(1), R.id.tv_pandl).equals(List.of("500.0", "1700.0")));
        CloseTradeActivity close = open(1, 1, CloseTradeActivity.class);
        assertEquals("CLOSE OPEN ORDER", text(close, R.id.tvDialogTitle));
        assertEquals("GOLD 999", text(close, R.id.product_name));
        assertEquals("71980", text(close, R.id.product_rate));
        assertEquals("100 Gram", text(close, R.id.product_lot));
        assertEquals("72150", text(close, R.id.product_current_rate));
        assertTrue(close.findViewById(R.id.btnCloseTrade).isEnabled());

        // Closing asks for confirmation first; confirm answers yes and checks the success toast.
        tap(close, R.id.btnCloseTrade);
        confirm("Your Order is Closed Successfully");
        // A close removes the server's order row and appends a history row with the deal number,
        // the live bid as close price and the profit (72150 - 71980) x 10 = 1700.00.
        assertNull(serverOrder("1"));
        Map<String, String> closed = lastHistory();
        assertEquals("5001", closed.get("DealNo"));
        assertEquals("Buy", closed.get("TradeType"));
        assertEquals("72150", closed.get("ClosePrice"));
        assertEquals("1700.00", closed.get("P_L"));
        // IsClose is true for a closed position, while the deletes below record false.
        assertEquals("true", closed.get("IsClose"));
        waitFor(() -> rows(list(1), R.id.tv_name).equals(List.of("SILVER 999")));
    }

    @Test
    public void theCloseButtonIsDisabledByTheTradeStatusAndAnOpenOnlyGroup() {
        server.set("order.2.volume", "1.5");
        // With order 2's volume at 1.5 and trade status 1, the close button on row 0, SILVER order
        // 2, is disabled.
        server.set("account.1001.trade_status", "1");
        main = terminal("1001", "pass1001");
        tap(main, R.id.llTrade);
        CloseTradeActivity close = open(1, 0, CloseTradeActivity.class);
        assertFalse(close.findViewById(R.id.btnCloseTrade).isEnabled());
        tap(close, R.id.btnCancel);
        Host.await(MainActivityTerminal.class, WAIT);

        // Status 3 still leaves the button disabled while the group is open-only.
        server.set("account.1001.trade_status", "3");
        server.set("group.1.open_only", "true");
        // Waits until both values have synced into the local login and group tables before
        // reopening, so the screen is judged on the new settings.
        waitFor(() -> db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "trade_status").equals("3")
                && db.getUserColumn(DatabaseHelper.GROUP_DETAILS_TABLE, "open_only").equals("true"));
        close = open(1, 0, CloseTradeActivity.class);
        assertFalse(close.findViewById(R.id.btnCloseTrade).isEnabled());
        tap(close, R.id.btnCancel);
        Host.await(MainActivityTerminal.class, WAIT);

        // Open-only off with status 3 enables the button, and tapping it raises the confirmation
        // dialog.
        server.set("group.1.open_only", "false");
        waitFor(() -> db.getUserColumn(DatabaseHelper.GROUP_DETAILS_TABLE, "open_only").equals("false"));
        close = open(1, 0, CloseTradeActivity.class);
        tap(close, R.id.btnCloseTrade);
        assertEquals("Are you sure you want to close this Order?", dialogMessage());
    }

    @Test
    public void deletingARequestMovesItIntoHistory() {
        // Type 5 makes order 3 a request, so it shows on page 3 and opens the delete screen.
        server.set("order.3.trade_type", "5");
        main = terminal("1001", "pass1001");
        tap(main, R.id.llTrade);
        DeleteTradeActivity delete = open(3, 0, DeleteTradeActivity.class);
        assertEquals("DELETE REQUEST", text(delete, R.id.tvDialogTitle));
        assertEquals("200 Gram", text(delete, R.id.product_lot));

        tap(delete, R.id.b_delete);
        confirm("Your Order is Deleted Successfully");
        assertNull(serverOrder("3"));
        // A deleted request enters history as Buy Request with IsClose false, and the request page
        // empties after the sync.
        assertEquals("5003", lastHistory().get("DealNo"));
        assertEquals("Buy Request", lastHistory().get("TradeType"));
        assertEquals("false", lastHistory().get("IsClose"));
        waitFor(() -> list(3).getAdapter().getItemCount() == 0);
    }

    @Test
    public void aLimitIsUpdatedOnlyOutsideTheFreezeBandAndCanBeDeleted() {
        freezeRates();
        // 12 lots for the symbol, 3 of them open, this limit's 2 among them: the security's 10 still caps an order
        server.set("symbol.1.maximum_lots", "12");
        main = terminal("1001", "pass1001");
        tap(main, R.id.llTrade);
        // Opens limit order 3 with its 71500 limit and 2 lots; the current-rate field is filled
        // later from the live ask.
        UpdateDeleteTradePopUpActivity limit = open(2, 0, UpdateDeleteTradePopUpActivity.class);
        assertEquals("GOLD 999", text(limit, R.id.edtProductName));
        assertEquals("71500", text(limit, R.id.edtProductRate));
        assertEquals("200 Gram", text(limit, R.id.btnProductGram));
        waitFor(() -> text(limit, R.id.edtCurrentProductRate).equals("72190"));

        // ask 72190 less the freeze level 20: a buy limit must stay below 72170
        type(limit, R.id.edtProductRate, "72170");
        // 72170 is not below the band edge and is refused; 71000 lies below it and enables Update.
        assertFalse(limit.findViewById(R.id.btnUpdate).isEnabled());
        type(limit, R.id.edtProductRate, "71000");
        assertTrue(limit.findViewById(R.id.btnUpdate).isEnabled());
        // The lot picker offers 10 sizes, the security's cap, although the symbol allows 12.
        tap(limit, R.id.btnProductGram);
        assertEquals(10, ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).getCount());
        // Position 2 in the picker is 300 Gram, that is 3 lots.
        pick(2);
        assertEquals("300 Gram", text(limit, R.id.btnProductGram));
        tap(limit, R.id.btnUpdate);
        confirm("Your Order is Updated Successfully");
        // The server row now holds the new limit, the current ask 72190 as its rate, volume 3 and
        // a recomputed margin.
        Map<String, String> updated = serverOrder("3");
        assertEquals("71000", updated.get("pending_limit"));
        assertEquals("72190", updated.get("rate"));
        assertEquals("3", updated.get("volume"));
        assertEquals("7500.00", updated.get("margin"));

        // Waits for the adapter's item so that the reopened screen shows the synced limit and
        // size.
        waitFor(() -> ((TradeAdapterTerminal) list(2).getAdapter()).getItem(0).getPendingLimit().equals("71000"));
        UpdateDeleteTradePopUpActivity again = open(2, 0, UpdateDeleteTradePopUpActivity.class);
        assertEquals("71000", text(again, R.id.edtProductRate));
        assertEquals("300 Gram", text(again, R.id.btnProductGram));
        // Deleting a limit enters history as Buy Limit with IsClose false.
        tap(again, R.id.btnDelete);
        confirm("Your Order is Deleted Successfully");
        assertNull(serverOrder("3"));
        assertEquals("Buy Limit", lastHistory().get("TradeType"));
        assertEquals("false", lastHistory().get("IsClose"));
    }

    @Test
    public void profitAndLossFollowTheLiveRateByTradeTypeAndProfitCalculation() {
        freezeRates();
        main = terminal("1001", "pass1001");
        // a buy gains as the bid rises, a sell as the ask falls: (72150 - 71980) x 1 x 10, (85600 - 85500) x 1 x 5
        waitFor(() -> order("1").getStrPandL().equals("1700.0") && order("2").getStrPandL().equals("500.0"));
        // The buy's current rate is the bid 72150 and the sell's is the ask 85500.
        assertEquals("72150", order("1").getStrCurrentRate());
        assertEquals("85500", order("2").getStrCurrentRate());
        // Limit order 3 has no profit yet but still tracks the ask 72190.
        assertEquals("0", order("3").getStrPandL());
        assertEquals("72190", order("3").getStrCurrentRate());

        // otherwise open rate x contract size x volume
        server.set("symbol.3.profit_calculation", "0");
        // With profit calculation 0, SILVER gives 85600 x 5 x 1 = 428000.
        waitFor(() -> order("2").getStrPandL().equals("428000.0"));
        // a contract size with a decimal part counts as it is
        server.set("symbol.3.contract_size", "2.5");
        // 85600 x 2.5 x 1 = 214000, so the fraction is kept, not truncated.
        waitFor(() -> order("2").getStrPandL().equals("214000.0"));
    }
}
