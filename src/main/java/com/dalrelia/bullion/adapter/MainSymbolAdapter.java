package com.dalrelia.bullion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrelia.R;
import com.dalrelia.bullion.model.BullionSymbolModel;
import com.dalrelia.session_manager.SessionManager;

import java.util.ArrayList;

/**
 * Shows one main product per row with its buy and sell rates flashing red or green like
 * SpotSymbolAdapter; the buy and sell cells follow the isDisplayBuy / isDisplaySell preferences of
 * the live-rates header.
 */
public class MainSymbolAdapter extends RecyclerView.Adapter<MainSymbolAdapter.MainSymbolViewHolder> {

    private ArrayList<BullionSymbolModel> mainProductList;
    private SessionManager sessionManager;
    private int white, black;

    public MainSymbolAdapter(ArrayList<BullionSymbolModel> temps, Context context) {
        this.mainProductList = temps;
        this.sessionManager = new SessionManager(context);
        this.white = ContextCompat.getColor(context, R.color.white);
        this.black = ContextCompat.getColor(context, R.color.black);
    }

    @NonNull
    @Override
    public MainSymbolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_symbol_list, parent, false);
        return new MainSymbolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainSymbolViewHolder holder, int position) {
        try {
            final BullionSymbolModel temp = mainProductList.get(position);
            holder.tvSymbolName.setText(temp.getSymbol());
            holder.tvLowValue.setText(temp.getLow());
            holder.tvHighValue.setText(temp.getHigh());
            holder.tvBuyValue.setVisibility(sessionManager.getPreferences("isDisplayBuy", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
            holder.tvSellValue.setVisibility(sessionManager.getPreferences("isDisplaySell", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
            setRate(holder.tvBuyValue, temp.getBid());
            setRate(holder.tvSellValue, temp.getAsk());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new rate is compared with the text the cell already shows (commas stripped): lower gives
     * red_bg, higher green_bg, both with white text; equal, "--" or nothing shown yet gives a plain
     * cell with black text.
     */
    private void setRate(TextView tvRate, String rate) {
        try {
            String old = tvRate.getText().toString().replace(",", "");
            if (rate.equalsIgnoreCase("--") || old.equalsIgnoreCase("--") || TextUtils.isEmpty(old)
                    || Double.parseDouble(rate) == Double.parseDouble(old)) {
                tvRate.setBackgroundResource(0);
                tvRate.setTextColor(black);
            } else {
                tvRate.setBackgroundResource(Double.parseDouble(rate) < Double.parseDouble(old) ? R.drawable.red_bg : R.drawable.green_bg);
                tvRate.setTextColor(white);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tvRate.setBackgroundResource(0);
            tvRate.setTextColor(black);
        }
        tvRate.setText(rate);
    }

    @Override
    public int getItemCount() {
        return mainProductList.size();
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position and
     * the rate read back in setRate is this row's last one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Replaces the list reference and rebinds every row, which is when the rates flash.
     */
    public void refreshData(ArrayList<BullionSymbolModel> temps) {
        try {
            this.mainProductList = temps;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MainSymbolViewHolder extends RecyclerView.ViewHolder {
        TextView tvSymbolName;
        TextView tvBuyValue;
        TextView tvSellValue;
        TextView tvHighValue;
        TextView tvLowValue;

        MainSymbolViewHolder(View itemView) {
            super(itemView);
            tvSymbolName = itemView.findViewById(R.id.tvSymbolName);
            tvBuyValue = itemView.findViewById(R.id.tvBuyValue);
            tvSellValue = itemView.findViewById(R.id.tvSellValue);
            tvHighValue = itemView.findViewById(R.id.tvHighValue);
            tvLowValue = itemView.findViewById(R.id.tvLowValue);
        }
    }
}
