/*
 * Lists symbol live rates from the local database and reloads them when a local
 * "refresh_live_date" broadcast arrives while the fragment is resumed. Each reload reads the data
 * on a new thread, then applies the rows on the UI thread and switches between the list and a
 * no-symbols message. refreshData, for outside callers, shows either the list or a no-internet
 * panel depending on connectivity.
 */
package com.dalrelia.terminal.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.terminal.adapter.TerminalRateAdapterTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.Utils;
import com.dalrelia.view.RecyclerDivider;

import java.util.ArrayList;

public class QuotesFragment extends Fragment {
    private static final String TAG = "QuotesFragment";

    @BindView(R.id.liverates)
    RecyclerView liverates;
    @BindView(R.id.tvSymbolNotAvailable)
    TextView tvSymbolNotAvailable;
    @BindView(R.id.no_internet)
    LinearLayout no_internet;

    /**
     * Cast from the context in onAttach, so the host must be an Activity or attaching throws
     * ClassCastException.
     */
    private Activity activity;

    private TerminalRateAdapterTerminal adapter;
    private DatabaseHelper db;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes, container, false);
        ButterKnife.bind(this, view);
        db = ApplicationController.getDBHelperObj();

        liverates.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TerminalRateAdapterTerminal(activity, new ArrayList<>());
        liverates.setAdapter(adapter);
        liverates.addItemDecoration(new RecyclerDivider(liverates.getContext(), LinearLayoutManager.VERTICAL));

        // The list loads once here, before any broadcast can arrive, because the receiver is only
        // registered in onResume.
        refreshSymbolLiveRates();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered in onResume and removed in onPause, so broadcasts sent while
        // the fragment is paused trigger no reload.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, new IntentFilter("refresh_live_date"));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // A failure to unregister is only logged.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshSymbolLiveRates();
        }
    };

    private void refreshSymbolLiveRates() {
        // The database read runs off the main thread, and each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList data = db.getMainSymbolDetailsData("true");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With zero rows the message is shown and the list hidden; with one or
                        // more rows it is the other way round.
                        adapter.refill(data);
                        if (data.size() > 0) {
                            tvSymbolNotAvailable.setVisibility(View.GONE);
                            liverates.setVisibility(View.VISIBLE);
                        } else {
                            tvSymbolNotAvailable.setVisibility(View.VISIBLE);
                            liverates.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    public void refreshData() {
        try {
            // Offline shows the no-internet panel and hides the list; online does the opposite.
            no_internet.setVisibility(Utils.isOnline(activity) ? View.GONE : View.VISIBLE);
            liverates.setVisibility(Utils.isOnline(activity) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
