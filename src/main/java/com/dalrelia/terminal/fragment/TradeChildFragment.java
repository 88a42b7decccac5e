/*
 * Lists order rows from the local database, filtered by the BUY and SELL strings from the fragment
 * arguments, and refreshes them every 2 seconds. A main-thread Handler reruns the query and
 * refills the adapter, and onDestroyView stops the loop. Arguments must be set, because
 * getArguments() is read without a null check.
 */
package com.dalrelia.terminal.fragment;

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
import com.dalrelia.terminal.adapter.TradeAdapterTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.view.RecyclerDivider;

import java.util.ArrayList;

public class TradeChildFragment extends Fragment {

    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;

    private TradeAdapterTerminal adapter;
    private DatabaseHelper db;
    private Handler handler;
    private Runnable runnable;
    private String buyType, sellType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);
        FragmentActivity activity = getActivity();
        db = ApplicationController.getDBHelperObj();
        Bundle bundle = getArguments();
        // Missing keys give null strings to the query, and a missing "type" gives 0 to the
        // adapter.
        buyType = bundle.getString("BUY");
        sellType = bundle.getString("SELL");
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TradeAdapterTerminal(activity, new ArrayList<>(),bundle.getInt("type"));
        rvHistory.setAdapter(adapter);
        rvHistory.addItemDecoration(new RecyclerDivider(rvHistory.getContext(), LinearLayoutManager.VERTICAL));
        updateUI();
        return view;
    }

    public void updateUI() {

        // The Handler is bound to the main thread, so each database query runs on the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                adapter.refill(db.getAllSomeOrderData(buyType, sellType));
                // Reposts itself after each refill, so refills are 2000 ms apart plus the time the
                // query takes.
                handler.postDelayed(this, 2000);
            }
        };
        // A delay of 0 queues the first refill instead of running it inside onCreateView.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending runnable stops the polling loop together with the view.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
