/*
 * Logs a terminal account in, changes values on the test server with server.set, then uses waitFor
 * to poll the local database and session until background sync reflects them. Covered are balance
 * and market-closed updates ending in an account block that logs out and stops both services,
 * master data shrinking with the group's securities, and open orders mirroring the server,
 * including a local order the server lacks.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.OpenOrderModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.terminal.services.GetUserDetailsServices;
import com.dalrelia.terminal.services.LiveRatesServices;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Host;

/** Account sync and forced logout, group/security/symbol master data, open-order sync. */
public class AccountSyncTest extends Hosted {

    /** A local open order the server no longer has, as one closed elsewhere while the app was away. */
    private void staleOrder(String loginId) {
        // Eighteen values in insertOpenOrderDetailsData's column order; order id 99 comes first
        // and is not among the orders the tests expect after sync, so it has to be deleted.
        db.insertOpenOrderDetailsData(new String[]{"99", loginId, "5099", "1", "GOLD 999", "72000", "10.0.0.5", "seed", "1",
                "2024/05/01 10:00:00", "1", "android", "2500.00", "1", "0", "", "gold", "100"});
    }

    private List<String> orderIds() {
        List<String> ids = new ArrayList<>();
        for (OpenOrderModel order : db.getAllOpenOrderData()) {
            ids.add(order.getStrOrderID());
        }
        // Sorted so comparisons ignore database row order.
        Collections.sort(ids);
        return ids;
    }

    private List<String> symbols() {
        List<String> names = new ArrayList<>();
        for (SymbolDetailsModel symbol : db.getAllSymbolDetailsData()) {
            names.add(symbol.getSymbol());
        }
        Collections.sort(names);
        return names;
    }

    private String order(String orderId, String column) {
        // One column of the open-order row whose order_id matches.
        return db.getSingleData(DatabaseHelper.OPEN_ORDER_DETAILS_TABLE, "order_id", orderId, column);
    }

    @Test
    public void syncKeepsTheLoginRowInLineUntilTheAdminBlocksTheAccount() {
        terminal("1001", "pass1001");
        server.set("account.1001.balance", "480000.00");
        server.set("market_closed", "1");
        // Both conditions are tested together, so the wait ends only when the balance and the
        // market flag have both arrived.
        waitFor(() -> db.getLoginData().getBalance().equals("480000.00")
                && session.getPreferences("is_market_closed", "").equals("1"));

        // Status 0 blocks the account; the test then expects BullionBaseActivity, the blocked
        // message, an ended session and both services stopped.
        server.set("account.1001.status", "0");
        Host.await(BullionBaseActivity.class, WAIT);
        waitFor(() -> "Your account is blocked. Please contact admin".equals(dialogMessage()));
        assertFalse(session.isLoggedIn());
        assertNull(Host.service(GetUserDetailsServices.class));
        assertNull(Host.service(LiveRatesServices.class));
    }

    @Test
    public void masterDataFollowsTheGroupTheAdminKeeps() {
        terminal("1001", "pass1001");
        waitFor(() -> symbols().equals(Arrays.asList("GOLD 999", "GOLD MINI", "SILVER 999")));
        assertEquals("Standard", db.getUserColumn(DatabaseHelper.GROUP_DETAILS_TABLE, "group_name"));
        assertEquals("Silver", db.getSecurityDetailsData("2").getSecurity());
        assertEquals("10", db.getSecurityDetailsData("1").getMaximumLots());

        server.set("security.1.maximum_lots", "8");
        server.set("symbol.2.trade", "0");
        server.set("group.1.securities", "1");
        // The wait ends only when the symbol list is down to two names and no security row with id
        // 2 remains; the kept rows are then checked for the new lot limit and trade flag.
        waitFor(() -> symbols().equals(Arrays.asList("GOLD 999", "GOLD MINI"))
                && db.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE, "2", "security_id").isEmpty());
        assertEquals("8", db.getSecurityDetailsData("1").getMaximumLots());
        assertEquals("0", db.getSymbolDetails("2").getTrade());
    }

    @Test
    public void openOrdersFollowTheServer() {
        staleOrder("1001");
        terminal("1001", "pass1001");
        waitFor(() -> orderIds().equals(Arrays.asList("1", "2", "3")));
        assertEquals("GOLD 999", order("3", "symbol_name"));
        assertEquals("3", order("3", "trade_type"));
        assertEquals("71500", order("3", "pending_limit"));

        server.set("order.3.pending_limit", "71400");
        waitFor(() -> order("3", "pending_limit").equals("71400"));
    }

    @Test
    public void staleOrdersGoWhenTheServerHasNone() {
        staleOrder("1002");
        terminal("1002", "pass1002");
        // With no server orders for this account the wait needs the table fully empty, so an empty
        // server list still clears local rows.
        waitFor(() -> db.getAllOpenOrderData().isEmpty());
    }
}
