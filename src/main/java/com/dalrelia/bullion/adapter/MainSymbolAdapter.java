package com.dalrelia.bullion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalrelia.bullion.model.BullionSymbolModel;
import com.dalrelia.session_manager.SessionManager;

import java.util.ArrayList;

/**
 * Shows the main products like SpotSymbolAdapter shows the others; the buy and sell cells follow
 * the isDisplayBuy / isDisplaySell preferences of the live-rates header.
 */
public class MainSymbolAdapter extends SpotSymbolAdapter {

    private SessionManager sessionManager;

    public MainSymbolAdapter(ArrayList<BullionSymbolModel> symbolList, Context context) {
        super(symbolList, context);
        this.sessionManager = new SessionManager(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRateViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvBuyValue.setVisibility(sessionManager.getPreferences("isDisplayBuy", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
        holder.tvSellValue.setVisibility(sessionManager.getPreferences("isDisplaySell", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
    }
}
