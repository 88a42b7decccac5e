/*
 * Shows a list of bullion symbols as rows of name, bid, ask, high and low, and flashes the bid and
 * ask cells by how each price moved. onBindViewHolder compares the new bid and ask with the text
 * the row's views already show. A fall gives a red background, a rise a green one, and an
 * unchanged, unavailable ("--") or non-numeric price gives a plain black-text cell.
 * getItemViewType gives every position its own type, and refreshData swaps in a new list and
 * rebinds all rows.
 */
package com.dalrelia.bullion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.R;
import com.dalrelia.bullion.model.BullionSymbolModel;

import java.util.ArrayList;

public class SpotSymbolAdapter extends RecyclerView.Adapter<SpotSymbolAdapter.LiveRateViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show on the next bind;
     * refreshData replaces it.
     */
    private ArrayList<BullionSymbolModel> mainProductList;
    /**
     * Resolved once in the constructor, then used as the text color for flashed (white) and plain
     * (black) cells.
     */
    private int white, black;

    public SpotSymbolAdapter(ArrayList<BullionSymbolModel> symbolList, Context context) {
        this.context = context;
        this.mainProductList = symbolList;
        this.white = ContextCompat.getColor(context, R.color.white);
        this.black = ContextCompat.getColor(context, R.color.black);
    }

    @NonNull
    @Override
    public LiveRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spot_and_future_symbol_list, parent, false);
        return new LiveRateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRateViewHolder holder, int position) {
        try {
            final BullionSymbolModel symbolModel = mainProductList.get(position);
            int red = R.drawable.red_bg;
            holder.tvSymbolName.setText(symbolModel.getSymbol());
            holder.tvLowValue.setText(symbolModel.getLow());
            holder.tvHighValue.setText(symbolModel.getHigh());
            try {
               // The previous price is read back from the view itself, so the comparison depends
               // on the holder still showing this row's last value; commas are stripped from it
               // and from the new price so "1,234.5" parses as 1234.5.
               String buy = holder.tvBuyValue.getText().toString().replace(",", "");
               // A "--" bid means no price, so the cell is shown plainly without comparing,
               // whatever it showed before.
               if (symbolModel.getBid().equalsIgnoreCase("--")){
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(symbolModel.getBid());
                    holder.tvBuyValue.setTextColor(black);
                }else {
                   // With no previous number in the cell, either empty or "--", there is nothing
                   // to compare, so the bid is shown plainly.
                   if (buy.equalsIgnoreCase("--") || TextUtils.isEmpty(buy)) {
                       holder.tvBuyValue.setBackgroundResource(0);
                       holder.tvBuyValue.setText(symbolModel.getBid());
                       holder.tvBuyValue.setTextColor(black);
                   } else {
                       // Example: the cell shows "1,234.50" and the new bid is "1,230.00"; 1230.0
                       // < 1234.5, so the cell gets red_bg with white text, while "1,240.00" would
                       // get green_bg.
                       if (Double.parseDouble(symbolModel.getBid().replace(",", "")) != Double.parseDouble(buy)) {
                           if (Double.parseDouble(symbolModel.getBid().replace(",", "")) < Double.parseDouble(buy)) {
                               holder.tvBuyValue.setBackgroundResource(R.drawable.red_bg);
                           } else {
                               holder.tvBuyValue.setBackgroundResource(R.drawable.green_bg);
                           }
                           holder.tvBuyValue.setTextColor(white);
                           holder.tvBuyValue.setText(symbolModel.getBid());
                       } else {
                           // An equal price clears the background, so a flash lasts only until the
                           // next bind with an unchanged value.
                           holder.tvBuyValue.setBackgroundResource(0);
                           holder.tvBuyValue.setText(symbolModel.getBid());
                           holder.tvBuyValue.setTextColor(black);
                       }
                   }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvBuyValue.setBackgroundResource(0);
                holder.tvBuyValue.setText(symbolModel.getBid());
                holder.tvBuyValue.setTextColor(black);
            }
            try {
                // Same rules as the bid cell, applied to the ask and tvSellValue.
                String sell = holder.tvSellValue.getText().toString().replace(",", "");
                if (symbolModel.getAsk().equalsIgnoreCase("--")){
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(symbolModel.getAsk());
                    holder.tvSellValue.setTextColor(black);
                }else{
                    if (sell.equalsIgnoreCase("--") || TextUtils.isEmpty(sell)) {
                        holder.tvSellValue.setBackgroundResource(0);
                        holder.tvSellValue.setText(symbolModel.getAsk());
                        holder.tvSellValue.setTextColor(black);
                    } else {
                        if (Double.parseDouble(symbolModel.getAsk().replace(",", "")) != Double.parseDouble(sell)){
                            if (Double.parseDouble(symbolModel.getAsk().replace(",", "")) < Double.parseDouble(sell)) {
                                holder.tvSellValue.setBackgroundResource(red);
                            } else {
                                holder.tvSellValue.setBackgroundResource(R.drawable.green_bg);
                            }
                            holder.tvSellValue.setTextColor(white);
                            holder.tvSellValue.setText(symbolModel.getAsk());
                        }else{
                            holder.tvSellValue.setBackgroundResource(0);
                            holder.tvSellValue.setText(symbolModel.getAsk());
                            holder.tvSellValue.setTextColor(black);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvSellValue.setBackgroundResource(0);
                holder.tvSellValue.setText(symbolModel.getAsk());
                holder.tvSellValue.setTextColor(black);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors the first eight characters red. Values of two characters or fewer come back unstyled.
     * For three to seven characters, setSpan throws because the span end passes the text, and the
     * catch returns them unstyled too.
     */
    private Spannable applyRedColor(String value) {
        Spannable s = null;
        try {
            if (value != null && value.length() > 2) {
                s = new SpannableString(value);
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                return new SpannableString(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString(value);
        }
        return s;
    }

    /**
     * Same as applyRedColor, with the green color.
     */
    private Spannable applyGreenColor(String value) {
        Spannable s = null;
        try {
            if (value != null && value.length() > 2) {
                s = new SpannableString(value);
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                return new SpannableString(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString(value);
        }
        return s;
    }

    @Override
    public int getItemCount() {
        return mainProductList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only at the position
        // it was created for. That keeps the read-back comparison in onBindViewHolder on the same
        // position's old values.
        return position;
    }

    /**
     * Takes the new list by reference and redraws every row; each rebind compares against the
     * values still on screen, so moved prices flash.
     */
    public void refreshData(ArrayList<BullionSymbolModel> symbolList) {
        try {
            this.mainProductList = symbolList;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, which assigns them
     * directly, so they must not be private.
     */
    class LiveRateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSymbolName)
        TextView tvSymbolName;
        @BindView(R.id.tvBuyValue)
        TextView tvBuyValue;
        @BindView(R.id.tvSellValue)
        TextView tvSellValue;
        @BindView(R.id.tvHighValue)
        TextView tvHighValue;
        @BindView(R.id.tvLowValue)
        TextView tvLowValue;

        LiveRateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
