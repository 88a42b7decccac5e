/*
 * Shows per-symbol net positions from string maps. Each row has buy and sell totals, volumes and
 * averages, plus net volume and net weight values. The unit suffix depends on the row's source,
 * and the net figures are coloured by sign with three colours resolved once from resources. Each
 * map must contain all the keys read in onBindViewHolder.
 */
package com.dalrelia.terminal.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NetAdapterTerminal extends RecyclerView.Adapter<NetAdapterTerminal.Holder> {
    private Context context;
    private ArrayList<HashMap<String, String>> arrayList;
    /**
     * Colour ints for positive, negative and zero net values, resolved once in the constructor
     * rather than on every bind.
     */
    private int up, down, eq;
    /**
     * Shared across binds but set in every branch, so one row's unit never carries over to the
     * next.
     */
    private String symbolUnitName;

    public NetAdapterTerminal(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        eq = ContextCompat.getColor(context, R.color.black);
        up = ContextCompat.getColor(context, R.color.blue);
        down = ContextCompat.getColor(context, R.color.low_color);
    }

    @Override
    public NetAdapterTerminal.Holder onCreateViewHolder(ViewGroup p, int vType) {
        View view = LayoutInflater.from(context).inflate(R.layout.net_item, p, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(NetAdapterTerminal.Holder holder, int position) {

        // The "source" key must be present, because a missing value makes the comparison throw.
        if ((getItem(position).get("source")).equalsIgnoreCase("gold")) {
            symbolUnitName = "gm";
        }
        else if ((getItem(position).get("source")).equalsIgnoreCase("silver")) {
            symbolUnitName = "kg";
        }
        else
        {
            symbolUnitName = "";
        }

        holder.tv_name.setText(getItem(position).get("symbol"));
        holder.total_buy.setText(getItem(position).get("buy"));
        // For example, buy_gram "50" with source gold shows "50gm".
        holder.buy_gram.setText(getItem(position).get("buy_gram") + symbolUnitName);
        holder.buy_avg.setText(getItem(position).get("buy_avg"));

        holder.total_sell.setText(getItem(position).get("sell"));
        holder.sell_gram.setText(getItem(position).get("sell_gram") + symbolUnitName);
        holder.sell_avg.setText(getItem(position).get("sell_avg"));

        holder.net_volume.setText("(" + getItem(position).get("net") + ")");
        // For example, net_gram "-20" with source silver shows "(-20kg)".
        holder.net_gram.setText("(" + getItem(position).get("net_gram")+ symbolUnitName + ")");

        // The "net" value must be an integer string: a value such as "1.5" makes Integer.valueOf
        // throw.
        if (Integer.valueOf(getItem(position).get("net"))>0) {
            holder.net_volume.setTextColor(up);
        } else if (Integer.valueOf(getItem(position).get("net"))<0) {
            holder.net_volume.setTextColor(down);
        } else {
            holder.net_volume.setTextColor(eq);
        }

        // Coloured separately from net volume, so the two values can show different signs.
        if (Integer.valueOf(getItem(position).get("net_gram"))>0) {
            holder.net_gram.setTextColor(up);
        } else if (Integer.valueOf(getItem(position).get("net_gram"))<0) {
            holder.net_gram.setTextColor(down);
        } else {
            holder.net_gram.setTextColor(eq);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public HashMap<String, String> getItem(int p) {
        return arrayList.get(p);
    }

    /**
     * Copies into the adapter's own list instance, then redraws all rows.
     */
    public void refill(ArrayList<HashMap<String, String>> arrayListNew) {
        arrayList.clear();
        arrayList.addAll(arrayListNew);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.total_buy)
        TextView total_buy;
        @BindView(R.id.buy_gram)
        TextView buy_gram;
        @BindView(R.id.buy_avg)
        TextView buy_avg;

        @BindView(R.id.total_sell)
        TextView total_sell;
        @BindView(R.id.sell_gram)
        TextView sell_gram;
        @BindView(R.id.sell_avg)
        TextView sell_avg;

        @BindView(R.id.net_volume)
        TextView net_volume;
        @BindView(R.id.net_gram)
        TextView net_gram;

        private Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
