/*
 * Checks the terminal's live-quote list against server rates, along with the screens that hide and
 * show symbols in it. Quote rows are read one column at a time through rows, and the add and
 * remove screens are read and clicked through their symbol ListView. The last test counts refresh
 * broadcasts from LiveRatesServices to show that stopping it ends the polling, even after two
 * starts.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.activity.SymbolAddActivity;
import com.dalrelia.terminal.activity.SymbolRemoveActivity;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.terminal.services.LiveRatesServices;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

/** Terminal live quotes, show/hide quote symbols. */
public class QuotesTest extends Hosted {

    /**
     * All three symbols in the order the quotes list shows them.
     */
    private static final List<String> ALL = Arrays.asList("GOLD 999", "GOLD MINI", "SILVER 999");

    /**
     * One column of the quotes list, picked by the id of the view in each row.
     */
    private static List<String> quotes(MainActivityTerminal main, int id) {
        return rows((RecyclerView) main.findViewById(R.id.liverates), id);
    }

    /** The symbols the add or remove screen lists. */
    private static List<String> listed(SymbolAddActivity screen) {
        // SymbolRemoveActivity is passed here too, so it shares this type and its lvSymbols list;
        // items come from the adapter, so rows off screen are counted.
        ListView list = screen.findViewById(R.id.lvSymbols);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    private static void pick(SymbolAddActivity screen, String symbol) {
        // indexOf gives -1 for a symbol not listed; the click passes a null view and uses the
        // position as its id.
        int position = listed(screen).indexOf(symbol);
        ((ListView) screen.findViewById(R.id.lvSymbols)).performItemClick(null, position, position);
    }

    @Test
    public void liveQuotesFillTheSymbolTableAndTheQuotesList() {
        MainActivityTerminal main = terminal("1001", "pass1001");
        // rows with a bid were read after a live-rate update, not just after the symbols were stored
        waitFor(() -> quotes(main, R.id.product).equals(ALL) && !quotes(main, R.id.bid).contains(""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.high).getVisibility());

        // Market closed, the high/low flag off and new GOLD rates: the ask follows as bid plus
        // spread, 73000 + 40 = 73040, and the high/low view hides.
        server.set("market_closed", "1");
        server.set("symbol.1.high_low", "0");
        server.set("symbol.1.exchange_rate", "83.60");
        server.set("symbol.1.bid_exchange_rate", "83.40");
        server.set("symbol.1.bid", "73000");
        waitFor(() -> quotes(main, R.id.bid).indexOf("73000") == 0);
        assertEquals("73040", quotes(main, R.id.ask).get(0));
        assertEquals("Spread : 40.00", quotes(main, R.id.spread).get(0));
        assertEquals(View.GONE, main.findViewById(R.id.high).getVisibility());
        // The same update reaches the local symbol table, with the bid and ask exchange rates
        // stored apart.
        SymbolDetailsModel gold = db.getSymbolDetails("1");
        assertEquals("73000", gold.getBid());
        assertEquals("83.40", gold.getBidExchangeRate());
        assertEquals("83.60", gold.getAskExchangeRate());
    }

    @Test
    public void aHiddenSymbolLeavesTheQuotesListUntilShownAgain() {
        MainActivityTerminal main = terminal("1001", "pass1001");
        click(main, R.id.add);
        SymbolAddActivity add = Host.await(SymbolAddActivity.class, WAIT);
        // With every symbol shown, the add screen has none to offer and shows its empty message.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvSymbolNotAvailable).getVisibility());
        add.onBackPressed();
        Host.await(MainActivityTerminal.class, WAIT);

        click(main, R.id.edit);
        SymbolRemoveActivity remove = Host.await(SymbolRemoveActivity.class, WAIT);
        assertEquals(ALL, listed(remove));
        // Removing GOLD MINI drops it from the remove list at once and, after going back, from the
        // quotes.
        pick(remove, "GOLD MINI");
        assertEquals(Arrays.asList("GOLD 999", "SILVER 999"), listed(remove));
        remove.onBackPressed();
        Host.await(MainActivityTerminal.class, WAIT);
        waitFor(() -> quotes(main, R.id.product).equals(Arrays.asList("GOLD 999", "SILVER 999")));

        click(main, R.id.add);
        add = Host.await(SymbolAddActivity.class, WAIT);
        assertEquals(Arrays.asList("GOLD MINI"), listed(add));
        // Adding it back empties the add list and restores all three quotes in their first order.
        pick(add, "GOLD MINI");
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvSymbolNotAvailable).getVisibility());
        add.onBackPressed();
        Host.await(MainActivityTerminal.class, WAIT);
        waitFor(() -> quotes(main, R.id.product).equals(ALL));
    }

    @Test
    public void aServiceStartedTwicePollsNoMoreOnceStopped() {
        // The count lives in an array so that the lambdas can read and reset it.
        int[] refreshes = broadcasts("refresh_live_date");
        Intent live = new Intent(app, LiveRatesServices.class);
        app.startService(live);
        // A second start of the same service must not leave a second poller running.
        app.startService(live);
        waitFor(() -> refreshes[0] > 0);
        app.stopService(live);
        // 1500 ms lets a refresh already under way arrive before the reset; none may arrive in the
        // next 2500 ms.
        Host.run(1500);
        refreshes[0] = 0;
        Host.run(2500);
        assertEquals(0, refreshes[0]);
    }
}
