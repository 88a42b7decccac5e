/*
 * Shows one list of HistoryModel records as a vertical RecyclerView with dividers. The list comes
 * from the fragment's arguments under "symbolDetailsList", which HistoryFragment's pager supplies
 * when it creates one instance per tab.
 */
package com.dalrelia.terminal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.R;
import com.dalrelia.terminal.adapter.HistoryAdapterTerminal;
import com.dalrelia.terminal.model.HistoryModel;
import com.dalrelia.view.RecyclerDivider;

import java.util.ArrayList;

public class HistoryChildFragment extends Fragment {

    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();

        // The arguments must hold a serializable list under "symbolDetailsList". With no arguments
        // the call on bundle throws. The cast is unchecked, so a list with the wrong element type
        // does not fail here but only later.
        Bundle bundle = getArguments();
        ArrayList<HistoryModel> closedHistoryModelArrayList = (ArrayList<HistoryModel>) bundle.getSerializable("symbolDetailsList");
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHistory.setAdapter(new HistoryAdapterTerminal(context,closedHistoryModelArrayList));
        rvHistory.addItemDecoration(new RecyclerDivider(rvHistory.getContext(), LinearLayout.VERTICAL));
        return rootView;
    }
}
