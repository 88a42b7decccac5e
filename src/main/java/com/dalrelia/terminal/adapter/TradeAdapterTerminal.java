/*
 * Shows the open orders of one Trade tab: positions (type 1), limits (type 2) or requests
 * (type 3). Each row shows the symbol, a "type (volume unit): rate" summary, the live
 * profit/loss written by CalculateProfitAndLoseServices coloured by sign, the date and the order
 * and deal numbers. A tap opens the screen that acts on the order: close a position, update or
 * delete a limit, delete a request.
 */
package com.dalrelia.terminal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.terminal.activity.CloseTradeActivity;
import com.dalrelia.terminal.activity.DeleteTradeActivity;
import com.dalrelia.terminal.activity.UpdateDeleteTradePopUpActivity;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.OpenOrderModel;

import java.util.ArrayList;

public class TradeAdapterTerminal extends RecyclerView.Adapter<TradeAdapterTerminal.Holder> {

    private Context context;
    private ArrayList<OpenOrderModel> arrayList;
    /**
     * 1 positions, 2 limits, 3 requests, as the Trade tab's position.
     */
    private int type;
    private DatabaseHelper db;

    public TradeAdapterTerminal(Context context, ArrayList<OpenOrderModel> arrayList, int type) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
        db = ApplicationController.getDBHelperObj();
    }

    @Override
    public TradeAdapterTerminal.Holder onCreateViewHolder(ViewGroup p, int vType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_open_list_row, p, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(TradeAdapterTerminal.Holder holder, int position) {
        OpenOrderModel order = getItem(position);
        try {
            String source = db.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, order.getStrSymbolID(), "symbol_id", "source");
            String unitName = source.equalsIgnoreCase("gold") ? "Gram" : source.equalsIgnoreCase("silver") ? "Kg" : "";

            holder.tvSymbolName.setText(order.getStrSymbolName());
            holder.tvBuyRates.setText(getTradeTypeName(order.getStrTradeType()) + " (" + order.getStrVolume() + " " + unitName + " ): " + order.getStrRate());
            holder.tvProfitLoss.setText(order.getStrPandL());
            holder.tvDate.setText(order.getStrDateTime());
            holder.tvOrderId.setText("Order ID: " + order.getStrOrderID() + "  Deal No: " + order.getStrDealNo());
            // a positive P/L gets one colour, zero and negative share the other
            holder.tvProfitLoss.setTextColor(Color.parseColor(Float.parseFloat(order.getStrPandL()) > 0 ? "#4647cf" : "#FF0000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getTradeTypeName(String tradeType) {
        switch (tradeType) {
            case "1":
                return "Buy";
            case "2":
                return "Sell";
            case "3":
                return "Buy Limit";
            case "4":
                return "Sell Limit";
            case "5":
                return "Buy Request";
            case "6":
                return "Sell Request";
            default:
                return tradeType;
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public OpenOrderModel getItem(int p) {
        return arrayList.get(p);
    }

    /**
     * Replaces the contents of the adapter's own list instance, so the list passed to the
     * constructor changes too.
     */
    public void refill(ArrayList<OpenOrderModel> arrayListNew) {
        arrayList.clear();
        arrayList.addAll(arrayListNew);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvSymbolName, tvProfitLoss, tvBuyRates, tvDate, tvOrderId;
        ImageView ivEditDelete;

        private Holder(View v) {
            super(v);
            tvSymbolName = v.findViewById(R.id.tv_name);
            tvProfitLoss = v.findViewById(R.id.tv_pandl);
            tvBuyRates = v.findViewById(R.id.tv_buy_rates);
            tvDate = v.findViewById(R.id.tv_date);
            tvOrderId = v.findViewById(R.id.tv_orderid);
            ivEditDelete = v.findViewById(R.id.add_edit_delete);
            // the shared row layout hides these for history rows; every open order shows them
            ivEditDelete.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            tvOrderId.setVisibility(View.VISIBLE);

            v.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        openOrderScreen(getItem(getAdapterPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Positions open the close screen, limits the update/delete screen and requests the delete
     * screen, each with the order as the Serializable extra "data".
     */
    private void openOrderScreen(OpenOrderModel order) {
        Class<?> screen;
        if (type == 1) {
            screen = CloseTradeActivity.class;
        } else if (type == 2) {
            screen = UpdateDeleteTradePopUpActivity.class;
        } else {
            screen = DeleteTradeActivity.class;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("data", order);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
