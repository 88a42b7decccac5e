/*
 * Shows a per-symbol summary of open orders and rebuilds it every 700 ms while the view exists. A
 * main-thread Handler keeps starting GetNetData, which reads all symbol details and open orders
 * from the local database off the main thread. For each trade side it totals volume, grams and the
 * volume-weighted average rate, then hands the rows to the adapter. Symbols with no matching
 * orders produce no row. onDestroyView removes the pending runnable to end the polling.
 */
package com.dalrelia.terminal.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.terminal.adapter.NetAdapterTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.OpenOrderModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.view.RecyclerDivider;

import java.util.ArrayList;
import java.util.HashMap;

public class NetFragment extends Fragment {
    /**
     * These two form the refresh loop: the runnable reposts itself through this handler, so
     * removing it from the handler stops the loop.
     */
    private Handler handler;
    private Runnable runnable;
    private DatabaseHelper db;

    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    private NetAdapterTerminal netAdapterTerminal;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);

        FragmentActivity activity = getActivity();
        db = ApplicationController.getDBHelperObj();

        // The list starts empty and the first poll fills it.
        netAdapterTerminal = new NetAdapterTerminal(activity, new ArrayList<>());
        rvHistory.setAdapter(netAdapterTerminal);
        rvHistory.setLayoutManager(new LinearLayoutManager(activity));
        rvHistory.addItemDecoration(new RecyclerDivider(rvHistory.getContext(), LinearLayoutManager.VERTICAL));

        updateUI();

        return view;
    }

    public void updateUI() {
        // new Handler() binds to the calling thread's looper, so this must be called on the main
        // thread, where the runnable and each task start then run.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                new GetNetData().execute();
                handler.postDelayed(this, 700);
            }
        };
        // A zero delay posts the first run at once. Each later run follows 700 ms after the
        // previous one, whether or not that run's task has finished.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    private class GetNetData extends AsyncTask<Void, Void, Void> {
        /**
         * Each task instance builds its own list, so a poll never shows rows from an earlier poll.
         */
        ArrayList<HashMap<String, String>> netData = new ArrayList<>();
        ArrayList<SymbolDetailsModel> symbolDetailsList = new ArrayList<>();
        ArrayList<OpenOrderModel> openOrderList = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                symbolDetailsList = db.getAllSymbolDetailsData();
                openOrderList = db.getAllOpenOrderData();
                // Every order is checked against every symbol, so the work grows with symbols
                // times orders.
                for (int i = 0; i < symbolDetailsList.size(); i++) {
                    int buy = 0;
                    int sell = 0;
                    float buyRate = 0;
                    float sellRate = 0;
                    for (int j = 0; j < openOrderList.size(); j++) {
                        OpenOrderModel openOrder = openOrderList.get(j);
                        if (symbolDetailsList.get(i).getSymbolId().equals(openOrder.getStrSymbolID())) {
                            // Trade type "1" counts toward buy and "2" toward sell; orders of any
                            // other type are skipped.
                            if ((openOrder.getStrTradeType()).equals("1")) {
                                // Rate times volume is summed so that the later division gives a
                                // volume-weighted average: buys of 10 at 100.5 and 5 at 101 give
                                // buy 15 and buyRate 1510.
                                buy += Integer.valueOf(openOrder.getStrVolume());
                                //to get average multiply quantity
                                buyRate += Float.parseFloat(openOrder.getStrRate()) * (Integer.valueOf(openOrder.getStrVolume()));
                            } else if ((openOrder.getStrTradeType()).equals("2")) {
                                sell += Integer.valueOf(openOrder.getStrVolume());
                                //to get average multiply quantity
                                sellRate += Float.parseFloat(openOrder.getStrRate()) * (Integer.valueOf(openOrder.getStrVolume()));
                            }
                        }
                    }
                    // A symbol is left out when its matching orders add up to zero volume.
                    if (buy + sell != 0) {
                        HashMap<String, String> item = new HashMap<>();
                        item.put("symbol", symbolDetailsList.get(i).getSymbol());
                        item.put("buy", String.valueOf(buy));
                        // Grams are the symbol's gram value times the lot count, so with gram 10,
                        // 15 buys give 150.
                        int buyGram = Integer.valueOf(symbolDetailsList.get(i).getGram()) * buy;
                        item.put("buy_gram", String.valueOf(buyGram));
                        //calculate and round the average.
                        int buyAvgRate = (buy > 0) ? Math.round(buyRate / buy) : 0;
                        item.put("buy_avg", String.valueOf(buyAvgRate));
                        item.put("sell", String.valueOf(sell));
                        int sellGram = Integer.valueOf(symbolDetailsList.get(i).getGram()) * sell;
                        item.put("sell_gram", String.valueOf(sellGram));
                        //calculate and round the average.
                        int sellAvgRate = (sell > 0) ? Math.round(sellRate / sell) : 0;
                        item.put("sell_avg", String.valueOf(sellAvgRate));
                        // Net is lots bought minus lots sold, so 15 bought and 4 sold give 11;
                        // net_gram is worked out the same way from grams.
                        item.put("net", String.valueOf(buy - sell));
                        item.put("source", symbolDetailsList.get(i).getSource());
                        item.put("net_gram", String.valueOf(buyGram - sellGram));
                        netData.add(item);
                    }
                }
            } catch (Exception e) {
                // A parse failure ends the loop, and the rows built before it are still shown.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This runs on the main thread and passes this poll's rows to the adapter.
            netAdapterTerminal.refill(netData);
        }
    }
}
