/*
 * Shows closed trades in a RecyclerView. Each row shows a profit/loss figure coloured by sign, a
 * "type (volume unit): open -> close" summary and the symbol. Date and deal number appear only for
 * the row the user has expanded. Expansion state lives in a position-keyed SparseBooleanArray that
 * the holder's click handler toggles. A full rebind then lets every row pick up the change.
 */
package com.dalrelia.terminal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.R;
import com.dalrelia.terminal.model.HistoryModel;

import java.util.ArrayList;

public class HistoryAdapterTerminal extends RecyclerView.Adapter<HistoryAdapterTerminal.Holder> {

    private Context context;
    /**
     * Position to expanded flag; absent keys read as false, so every row starts collapsed.
     */
    private SparseBooleanArray mExpandedRows;
    private ArrayList<HistoryModel> arrayList;

    public HistoryAdapterTerminal(Context context, ArrayList<HistoryModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // The size is only an initial capacity; the array starts empty.
        mExpandedRows = new SparseBooleanArray(arrayList.size());
    }

    @Override
    public HistoryAdapterTerminal.Holder onCreateViewHolder(ViewGroup p, int vType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_open_list_row, p, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(HistoryAdapterTerminal.Holder holder, int position) {
        // P_L must be a numeric string, or parsing throws. A positive value gets one colour, while
        // negative and zero share the other.
        if (Float.parseFloat(getItem(position).getP_L()) > 0) {
            holder.tvProfitLoss.setTextColor(Color.parseColor("#4647cf"));
        } else if (Float.parseFloat(getItem(position).getP_L()) < 0) {
            holder.tvProfitLoss.setTextColor(Color.parseColor("#FF0000"));
        } else if (Float.parseFloat(getItem(position).getP_L()) == 0) {
            holder.tvProfitLoss.setTextColor(Color.parseColor("#FF0000"));
        }
        String unitName ="";
        // Case-insensitive; "gold" and "silver" pick a unit label, and any other source leaves it
        // empty.
        if (getItem(position).getSource().equalsIgnoreCase("gold")) {
            unitName = "Gram";
        } else if (getItem(position).getSource().equalsIgnoreCase("silver")) {
            unitName = "Kg";
        } else {
            unitName = "";
        }
        // For example, type "Buy", volume 2, source gold, rate 100, close 105 gives "Buy (2 Gram
        // ): 100  ->  105".
        String tradeSummary = getItem(position).getTradeType() +" (" + getItem(position).getVolume() + " "+unitName+" ): " + getItem(position).getRate() + "  ->  " + getItem(position).getClosePrice();
        holder.tvBuyRates.setText(tradeSummary);

        // The literal "anyType{}" is shown as a blank name.
        if (getItem(position).getSymbolName().equals("anyType{}")) {
            holder.tvSymbolName.setText("");
        } else {
            holder.tvSymbolName.setText(getItem(position).getSymbolName());
        }

        holder.tvProfitLoss.setText(getItem(position).getP_L());
        holder.tvDate.setText(getItem(position).getCloseDateTime());
        holder.tvOrderId.setText("Deal No: " + getItem(position).getDealNo());
        // Visibility is set in both branches because recycled holders may carry the other state
        // from an earlier row.
        if (mExpandedRows.get(position)) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvOrderId.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setVisibility(View.GONE);
            holder.tvOrderId.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public HistoryModel getItem(int p) {
        return arrayList.get(p);
    }

    /**
     * Replaces the contents of the adapter's own list instance, so the list passed to the
     * constructor changes too. Expansion flags are keyed by position and survive the refill.
     */
    public void refill(ArrayList<HistoryModel> arrayListNew) {
        arrayList.clear();
        arrayList.addAll(arrayListNew);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvSymbolName;
        @BindView(R.id.tv_pandl)
        TextView tvProfitLoss;
        @BindView(R.id.tv_buy_rates)
        TextView tvBuyRates;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_orderid)
        TextView tvOrderId;
        @BindView(R.id.add_edit_delete)
        ImageView ivEditDelete;

        private Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The edit/delete icon in the shared row layout is always hidden for history rows.
            ivEditDelete.setVisibility(View.GONE);
        }

        @OnClick(R.id.main)
        void clickOnItemClick() {
            final int position = getAdapterPosition();
            try {
                // Only one row is expanded at a time; tapping it again collapses it
                if (!mExpandedRows.get(position)) {
                    mExpandedRows.clear();
                }
                // For example, with row 2 expanded, tapping row 5 reads false, clears the array,
                // then stores 5 as true. Tapping 5 again reads true, skips the clear, and stores
                // false.
                mExpandedRows.put(position, !mExpandedRows.get(position));
                // Every row is rebound, because the row that was expanded before must collapse as
                // well.
                notifyItemRangeChanged(0, getItemCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
