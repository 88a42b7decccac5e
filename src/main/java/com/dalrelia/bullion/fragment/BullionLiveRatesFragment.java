/*
 * Shows live bullion rates in four lists filled from the local database, and reloads them whenever
 * a "refresh_bullion_live_rate" broadcast arrives. onCreateView inflates the layout, binds the
 * views and gives each list an adapter with no data. It then loads the lists once and registers
 * the receiver. Both the first load and every broadcast go through refreshLiveRates, which reads
 * the products for the keys "0" through "3" and applies stored session preferences for section
 * visibility and header text. The database helper, session manager and all four adapters are
 * shared fields, and each must be set before a refresh.
 */
package com.dalrelia.bullion.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.bullion.adapter.MainSymbolAdapter;
import com.dalrelia.bullion.adapter.SpotSymbolAdapter;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.ReceiverManager;

import java.util.ArrayList;

public class BullionLiveRatesFragment extends Fragment {
    private final String TAG = BullionLiveRatesFragment.class.getSimpleName();
    private Unbinder unbinder;
    private DatabaseHelper databaseHelper;
    /**
     * Set in onAttach and used for the layout managers, adapters, session manager and receiver
     * manager. It is null until the fragment is attached.
     */
    private Context context;
    private MainSymbolAdapter mainSymbolAdapter;
    /**
     * spotSymbolAdapter feeds rvCommexSymbol, futureAdapter feeds rvFutureSymbol and
     * nextSymbolAdapter feeds rvNextSymbol. All three are of the same adapter type.
     */
    private SpotSymbolAdapter futureAdapter, nextSymbolAdapter, spotSymbolAdapter;
    @BindView(R.id.rvMainSymbol)
    RecyclerView rvMainSymbol;
    @BindView(R.id.rvFutureSymbol)
    RecyclerView rvFutureSymbol;
    @BindView(R.id.rvCommexSymbol)
    RecyclerView rvCommexSymbol;
    @BindView(R.id.rvNextSymbol)
    RecyclerView rvNextSymbol;
    @BindView(R.id.tvSymbolHeader)
    TextView tvSymbolHeader;
    @BindView(R.id.tvBuyHeader)
    TextView tvBuyHeader;
    @BindView(R.id.tvSellHeader)
    TextView tvSellHeader;
    @BindView(R.id.tvLiveRatesNotAvailable)
    TextView tvLiveRatesNotAvailable;
    @BindView(R.id.llMainSymbolView)
    LinearLayout llMainSymbolView;
    @BindView(R.id.llComexSymbolView)
    LinearLayout llComexSymbolView;
    @BindView(R.id.llFutureSymbolView)
    LinearLayout llFutureSymbolView;
    @BindView(R.id.llLiveRates)
    LinearLayout llLiveRates;
    @BindView(R.id.llNextSymbolView)
    LinearLayout llNextSymbolView;
    private SessionManager sessionManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false because the fragment manager, not the inflater, adds the
        // returned view to container.
        View view = inflater.inflate(R.layout.fragment_bullion_live_rates, container, false);
        this.databaseHelper = ApplicationController.getDBHelperObj();
        // Binding must come before setAdapter and refreshLiveRates, since both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // Uses the context saved in onAttach, which runs before onCreateView.
        sessionManager = new SessionManager(context);
        // Adapters must exist before refreshLiveRates, which calls refreshData on each of them.
        setAdapter();
        refreshLiveRates();
        registerReceiver();
        return view;
    }

    private void setAdapter() {
        // Each list gets its own vertical, non-reversed LinearLayoutManager, because a
        // RecyclerView shows no rows without one.
        rvMainSymbol.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Every adapter starts with an empty list, and rows arrive only through refreshData.
        mainSymbolAdapter = new MainSymbolAdapter(new ArrayList<>(), context);
        rvMainSymbol.setAdapter(mainSymbolAdapter);

        rvCommexSymbol.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        spotSymbolAdapter = new SpotSymbolAdapter(new ArrayList<>(), context);
        rvCommexSymbol.setAdapter(spotSymbolAdapter);

        rvFutureSymbol.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        futureAdapter = new SpotSymbolAdapter(new ArrayList<>(), context);
        rvFutureSymbol.setAdapter(futureAdapter);

        rvNextSymbol.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        nextSymbolAdapter = new SpotSymbolAdapter(new ArrayList<>(), context);
        rvNextSymbol.setAdapter(nextSymbolAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The unbinder throws IllegalStateException if it has already been used. That
            // exception is caught here and printed.
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every matching broadcast reloads all four lists and the headers from the database and the
     * preferences.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshLiveRates();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void registerReceiver() {
        try {
            // Registration happens in onCreateView, so this check keeps the same receiver from
            // being registered twice if the view is created again for this fragment instance.
            if (!ReceiverManager.init(context).isReceiverRegistered(broadcastReceiver)) {
                ReceiverManager.init(context).registerReceiver(broadcastReceiver, new IntentFilter("refresh_bullion_live_rate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegisterReceiver() {
        try {
            // Any exception from unregistering is printed and ignored, so onDestroy goes on.
            ReceiverManager.init(context).unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unRegisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLiveRates() {
        try {
            // Each result is copied into a new ArrayList, so the adapter holds its own list rather
            // than the one returned by the helper.
            ArrayList mainSymbolArray = new ArrayList<>(databaseHelper.getAllProducts("0"));
            mainSymbolAdapter.refreshData(mainSymbolArray);

            ArrayList nextSymbolArray = new ArrayList<>(databaseHelper.getAllProducts("3"));
            nextSymbolAdapter.refreshData(nextSymbolArray);

            ArrayList spotSymbolArray = new ArrayList<>(databaseHelper.getAllProducts("1"));
            spotSymbolAdapter.refreshData(spotSymbolArray);

            ArrayList futureSymbolArray = new ArrayList<>(databaseHelper.getAllProducts("2"));
            futureAdapter.refreshData(futureSymbolArray);

            // Hides the main section when isLiveRatesDisplay is "false" in any case. Otherwise the
            // main section is shown only if it has rows. For example, "true" with 3 rows is shown,
            // "" with 3 rows is shown, and "TRUE" with 0 rows is hidden.
            llMainSymbolView.setVisibility(sessionManager.getPreferences("isLiveRatesDisplay", "").equalsIgnoreCase("false") ? View.GONE : mainSymbolArray.size() > 0 ? View.VISIBLE : View.GONE);
            // The message is hidden only when the preference is "true" in any case. An unset
            // preference reads as "", which shows the message, and also shows the main section if
            // it has rows.
            tvLiveRatesNotAvailable.setVisibility(sessionManager.getPreferences("isLiveRatesDisplay", "").equalsIgnoreCase("true") ? View.GONE : View.VISIBLE);
            // When no message is stored, the default text is shown.
            tvLiveRatesNotAvailable.setText(sessionManager.getPreferences("liveRatesMessage", "Live rates not Available"));
            tvSymbolHeader.setText(sessionManager.getPreferences("symbolHeaderName", ""));
            tvBuyHeader.setText(sessionManager.getPreferences("buyHeaderName", ""));
            tvSellHeader.setText(sessionManager.getPreferences("sellHeaderName", ""));
            // Buy and sell headers appear only when their preference is "true" in any case. An
            // unset preference hides them.
            tvBuyHeader.setVisibility(sessionManager.getPreferences("isDisplayBuy", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
            tvSellHeader.setVisibility(sessionManager.getPreferences("isDisplaySell", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);

            // These three sections depend only on their row counts, not on isLiveRatesDisplay.
            llFutureSymbolView.setVisibility(futureSymbolArray.size() > 0 ? View.VISIBLE : View.GONE);
            llComexSymbolView.setVisibility(spotSymbolArray.size() > 0 ? View.VISIBLE : View.GONE);
            llNextSymbolView.setVisibility(nextSymbolArray.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshData() {

    }
}
