/*
 * Shows live price rows in a RecyclerView and opens a trade screen when a row is tapped. Binding
 * reads the saved "is_advance" preference. A value of "false" gives a compact layout with plain
 * bid/ask, and anything else shows the advanced block, the time and partly bolded prices. Rows are
 * coloured by the status field, and a spread is derived from ask and bid. A tap passes the row's
 * ids to performClick. That method checks a market-closed preference, a global trade flag and a
 * per-security trade flag from the database before starting TradeExecutionActivity; otherwise it
 * shows an alert.
 */
package com.dalrelia.terminal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.activity.TradeExecutionActivity;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.utils.Utils;

import java.util.ArrayList;

public class TerminalRateAdapterTerminal extends RecyclerView.Adapter<TerminalRateAdapterTerminal.ItemHolder> {

    private ArrayList<SymbolDetailsModel> data;
    private Context context;
    /**
     * Resolved colours: eq for unchanged or "--" prices, up and down for the matching status.
     */
    private int eq, up, down;
    private DatabaseHelper db;
    private SessionManager sessionManager;
    private Float spreadValue;

    public TerminalRateAdapterTerminal(Context context, ArrayList<SymbolDetailsModel> data) {
        this.context = context;
        this.data = data;
        sessionManager = new SessionManager(context);
        eq = ContextCompat.getColor(context, R.color.blk);
        up = ContextCompat.getColor(context, R.color.blue);
        down = ContextCompat.getColor(context, R.color.low_color);
        db = ApplicationController.getDBHelperObj();
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is recycled
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rate_item, parent, false);
        return new ItemHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SymbolDetailsModel symbolDetails = data.get(position);
        try {
            // Only the exact string "false" selects the compact layout. An empty or missing
            // preference falls through to the advanced branch.
            if (sessionManager.getPreferences("is_advance", "").equals("false")) {
                holder.isAdvance_lay.setVisibility(View.GONE);
                holder.time.setVisibility(View.INVISIBLE);
                holder.bid.setText(symbolDetails.getBid());
                holder.ask.setText(symbolDetails.getAsk());
                holder.product.setTextSize(18);
                holder.ask.setTextSize(20);
                holder.bid.setTextSize(20);
            } else {
                holder.isAdvance_lay.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);

                // The formatting helper needs a non-null string, so a null price is passed
                // straight to setText unchanged.
                if (symbolDetails.getBid() != null) {
                    holder.bid.setText(manipulateSymbolValue(symbolDetails.getBid()));
                } else {
                    holder.bid.setText(symbolDetails.getBid());
                }

                if (symbolDetails.getAsk() != null) {
                    holder.ask.setText(manipulateSymbolValue(symbolDetails.getAsk()));
                } else {
                    holder.ask.setText(symbolDetails.getAsk());
                }

                holder.product.setTextSize(16);
                holder.ask.setTextSize(16);
                holder.bid.setTextSize(16);
            }

            // The high/low visibility comes from the first item's flag, not this row's. A value of
            // "1" shows both labels on every row.
            holder.high.setVisibility(data.get(0).getHigh_Low().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            holder.low.setVisibility(data.get(0).getHigh_Low().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            holder.product.setText(symbolDetails.getSymbol());
            holder.time.setText(symbolDetails.getTime());
            holder.high.setText("High : " + symbolDetails.getHigh());
            holder.low.setText("Low : " + symbolDetails.getLow());
            // The status "down" or "up" colours ask and bid separately, but a "--" price stays in
            // the neutral colour. Any other status than down, up or eq leaves the colours the
            // recycled view already had.
            if (symbolDetails.getStatus().equals("down")) {
                if (symbolDetails.getAsk().equals("--")) {
                    holder.ask.setTextColor(eq);
                } else {
                    holder.ask.setTextColor(down);
                }
                if (symbolDetails.getBid().equals("--")) {
                    holder.bid.setTextColor(eq);
                } else {
                    holder.bid.setTextColor(down);
                }
            } else if (data.get(position).getStatus().equals("up")) {
                if (symbolDetails.getAsk().equals("--")) {
                    holder.ask.setTextColor(eq);
                } else {
                    holder.ask.setTextColor(up);
                }
                if (symbolDetails.getBid().equals("--")) {
                    holder.bid.setTextColor(eq);
                } else {
                    holder.bid.setTextColor(up);
                }
            } else if (symbolDetails.getStatus().equals("eq")) {
                holder.ask.setTextColor(eq);
                holder.bid.setTextColor(eq);
            }
            // If both prices are usable, the spread is ask minus bid. For example, ask "1.25" and
            // bid "1.20" give "Spread : 0.05" after rounding to two places in the default locale.
            // A non-numeric price makes parseFloat throw, and the catch leaves the spread text
            // from the earlier binding.
            if (!symbolDetails.getAsk().equalsIgnoreCase("--") && !symbolDetails.getBid().equalsIgnoreCase("--") && symbolDetails.getAsk().length() > 0 && symbolDetails.getBid().length() > 0) {
                spreadValue = Float.parseFloat(symbolDetails.getAsk()) - Float.parseFloat(symbolDetails.getBid());
                holder.spread.setText("Spread : " + String.format("%.2f", spreadValue));
            } else if (!symbolDetails.getAsk().equalsIgnoreCase("--") && symbolDetails.getAsk().length() > 0) {
                // With only one usable price, that price itself is shown as the spread.
                spreadValue = Float.parseFloat(symbolDetails.getAsk());
                holder.spread.setText("Spread : " + String.format("%.2f", spreadValue));
            } else if (!symbolDetails.getBid().equalsIgnoreCase("--") && symbolDetails.getBid().length() > 0) {
                spreadValue = Float.parseFloat(symbolDetails.getBid());
                holder.spread.setText("Spread : " + String.format("%.2f", spreadValue));
            } else {
                holder.spread.setText("Spread : 00.00");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ddd", e.toString());
        }
    }

    // Highlights the decimal part of a price, or its last three digits when it has none.
    private SpannableStringBuilder manipulateSymbolValue(String value) {
        // Values of two characters or fewer are returned with no spans.
        SpannableStringBuilder str = new SpannableStringBuilder(value);
        try {
            if (str.length() > 2) {
                if (value.contains(".")) {
                    // With a dot, the span runs from the dot to the end. For example, "1234.56"
                    // makes ".56" bold at 20dp.
                    str.setSpan(new StyleSpan(Typeface.BOLD), value.indexOf("."), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new AbsoluteSizeSpan(20, true), value.indexOf("."), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With no dot, the last three characters are styled. For example, "12345"
                    // styles "345".
                    str.setSpan(new StyleSpan(Typeface.BOLD), value.length() - 3, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new AbsoluteSizeSpan(20, true), value.length() - 3, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row views, found by id once per created holder.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView product, bid, ask, time, spread, low, high;
        LinearLayout main, isAdvance_lay;

        @SuppressLint("WrongViewCast")
        ItemHolder(View view) {
            super(view);
            product = view.findViewById(R.id.product);
            bid = view.findViewById(R.id.bid);
            ask = view.findViewById(R.id.ask);
            isAdvance_lay = view.findViewById(R.id.isAdvance_lay);
            time = view.findViewById(R.id.time);
            spread = view.findViewById(R.id.spread);
            low = view.findViewById(R.id.low);
            high = view.findViewById(R.id.high);
            main = view.findViewById(R.id.main);

            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at click time, so the current item is used even
                        // after the list has changed. A stale or missing position throws, and the
                        // catch swallows it.
                        int pos = getAdapterPosition();
                        performClick(getItem(pos).getSymbolId(), getItem(pos).getSecurityID(), getItem(pos).getSymbol());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public SymbolDetailsModel getItem(int pos) {
        return data.get(pos);
    }

    /**
     * Replaces the contents of the adapter's own list with a copy of the given items, then redraws
     * all rows.
     */
    public void refill(ArrayList<SymbolDetailsModel> db) {
        data.clear();
        data.addAll(db);
        notifyDataSetChanged();
    }

    /**
     * Three gates must all pass to open the trade screen. The "is_market_closed" preference must
     * be "0", the login table's global_trade_bit must be "1", and the security's trade flag must
     * be "1". A global_trade_bit other than "0" or "1" shows nothing.
     */
    public void performClick(String symbol_id, String security_id, String product) {
        try {
            String global_trade_bit = db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "global_trade_bit");
            // The trade flag is found through the security id that the database holds for
            // symbol_id. The intent instead carries the security_id passed in from the row.
            String security_ID = db.getSingleData(DatabaseHelper.SYMBOL_DETAILS_TABLE, "symbol_id", symbol_id, "security_id");
            String trade = db.getSingleData(DatabaseHelper.SECURITY_DETAILS_TABLE, "security_id", security_ID, "trade");
            Intent in = new Intent(context, TradeExecutionActivity.class);
            in.putExtra("symbol_id2", symbol_id);
            in.putExtra("security_id2", security_id);
            in.putExtra("title", product);
            ((Activity) context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            // A preference value other than "0", including an empty one, is treated as a closed
            // market.
            if (sessionManager.getPreferences("is_market_closed", "").equals("0")) {
                if (global_trade_bit.equals("1")) {
                    if (trade.equals("1")) {
                        // The activity context is cast to Activity for the fade transition, so the
                        // adapter must be built with an Activity.
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    } else {
                        Utils.Alert(context, "Security Trade is Disable");
                    }
                } else if (global_trade_bit.equals("0")) {
                    Utils.Alert(context, "Trade session Closed. Please Contact to admin");
                }
            } else {
                Utils.Alert(context, "Market is Closed. Please Contact to admin");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
