/*
 * Fills a ListView with rows from two parallel lists, symbolDetails and securityDetails, read at
 * the same index. Each row shows a symbol name and three lot values, using a font loaded once from
 * the app assets. The row count comes only from symbolDetails, so securityDetails needs at least
 * as many entries. refill replaces the contents of both lists in place and then asks the list to
 * redraw.
 */
package com.dalrelia.terminal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.R;
import com.dalrelia.terminal.model.SecurityDetailsModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;

import java.util.ArrayList;

public class ProfileAdapterTerminal extends BaseAdapter {
    private ArrayList<SymbolDetailsModel> symbolDetails;
    private ArrayList<SecurityDetailsModel> securityDetails;
    private LayoutInflater inflater;
    private Typeface type;

    public ProfileAdapterTerminal(Context context, ArrayList<SymbolDetailsModel> symbolDetails, ArrayList<SecurityDetailsModel> securityDetails) {
        this.symbolDetails = symbolDetails;
        this.securityDetails = securityDetails;
        this.inflater = LayoutInflater.from(context);
        // The font is loaded once per adapter and shared by every inflated row, so a missing asset
        // fails here, at construction.
        type = Typeface.createFromAsset(context.getAssets(), "CALIBRI.otf");
    }

    @Override
    public int getCount() {
        return symbolDetails.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a model. Callers get an Integer equal to the
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        try {
            ViewHolder viewHolder;
            // A fresh row is inflated, bound and given the font only when no recycled view is
            // offered. The holder is stored in the view's tag so that reuse skips the view
            // lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.row_profile, null);
                viewHolder = new ViewHolder(view);
                viewHolder.tv_symbol_name.setTypeface(type);
                viewHolder.tv_symbol_min.setTypeface(type);
                viewHolder.tv_symbol_max.setTypeface(type);
                viewHolder.tv_symbol_max_step.setTypeface(type);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Row i reads both lists at index i. If securityDetails is shorter, get throws and the
            // catch returns the view without the new values.
            viewHolder.tv_symbol_name.setText(symbolDetails.get(i).getSymbol());
            viewHolder.tv_symbol_min.setText(securityDetails.get(i).getMinimumLots());
            viewHolder.tv_symbol_max.setText(symbolDetails.get(i).getMaximumLots());
            viewHolder.tv_symbol_max_step.setText(securityDetails.get(i).getMaximumLots());
            // Rows alternate between white (even positions, e.g. 0 and 2) and a light tint (odd
            // positions).
            if (i % 2 == 0) {
                viewHolder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.lay_main.setBackgroundColor(Color.parseColor("#f2f2fc"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The adapter's own list objects are cleared and refilled. The incoming lists are copied, not
     * kept, and any caller sharing the old list objects sees the change.
     */
    public void refill(ArrayList<SymbolDetailsModel> data_symbol, ArrayList<SecurityDetailsModel> data_security) {
        symbolDetails.clear();
        securityDetails.clear();
        symbolDetails.addAll(data_symbol);
        securityDetails.addAll(data_security);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.lay_main)
        LinearLayout lay_main;
        @BindView(R.id.list_header1)
        TextView tv_symbol_name;
        @BindView(R.id.list_header2)
        TextView tv_symbol_min;
        @BindView(R.id.list_header3)
        TextView tv_symbol_max;
        @BindView(R.id.list_header4)
        TextView tv_symbol_max_step;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
