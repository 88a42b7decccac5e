/*
 * Wires a closed-trade row holder to its row view: it fills six widget fields and routes taps on
 * the row's main container to the holder's expand/collapse handler. Every lookup is required and
 * type-checked, so the row layout must contain all these ids. Unbind clears the fields and removes
 * the listener, and it may run only once.
 */
package com.dalrelia.terminal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class HistoryAdapterTerminal$Holder_ViewBinding implements Unbinder {
    private HistoryAdapterTerminal.Holder target;

    /**
     * Kept so unbind can remove the click listener, since this container is not stored on the
     * holder.
     */
    private View mainView;

    @UiThread
    public HistoryAdapterTerminal$Holder_ViewBinding(final HistoryAdapterTerminal.Holder target, View source) {
        this.target = target;

        View view;
        target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvSymbolName'", TextView.class);
        target.tvProfitLoss = Utils.findRequiredViewAsType(source, R.id.tv_pandl, "field 'tvProfitLoss'", TextView.class);
        target.tvBuyRates = Utils.findRequiredViewAsType(source, R.id.tv_buy_rates, "field 'tvBuyRates'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderId'", TextView.class);
        // Bound here so the holder constructor, which runs after binding, can hide it.
        target.ivEditDelete = Utils.findRequiredViewAsType(source, R.id.add_edit_delete, "field 'ivEditDelete'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.main, "method 'clickOnItemClick'");
        mainView = view;
        // Repeated rapid taps are debounced, so one double tap does not toggle a row twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryAdapterTerminal.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first, which makes a second unbind throw.
        this.target = null;

        target.tvSymbolName = null;
        target.tvProfitLoss = null;
        target.tvBuyRates = null;
        target.tvDate = null;
        target.tvOrderId = null;
        target.ivEditDelete = null;

        // Removing the listener releases the anonymous class that references the holder.
        mainView.setOnClickListener(null);
        mainView = null;
    }
}
