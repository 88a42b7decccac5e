/*
 * Fills the nine text fields of a net-position row holder from a row view and clears them again on
 * unbind. Every lookup is required and cast to TextView, so a row layout missing any of these ids,
 * or using another widget type, fails as the holder is built.
 */
package com.dalrelia.terminal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class NetAdapterTerminal$Holder_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind relies on it to detect a repeated call.
     */
    private NetAdapterTerminal.Holder target;

    @UiThread
    public NetAdapterTerminal$Holder_ViewBinding(NetAdapterTerminal.Holder target, View source) {
        this.target = target;

        // The ids and field names match one to one here, unlike the bindings that rename fields.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.total_buy = Utils.findRequiredViewAsType(source, R.id.total_buy, "field 'total_buy'", TextView.class);
        target.buy_gram = Utils.findRequiredViewAsType(source, R.id.buy_gram, "field 'buy_gram'", TextView.class);
        target.buy_avg = Utils.findRequiredViewAsType(source, R.id.buy_avg, "field 'buy_avg'", TextView.class);
        target.total_sell = Utils.findRequiredViewAsType(source, R.id.total_sell, "field 'total_sell'", TextView.class);
        target.sell_gram = Utils.findRequiredViewAsType(source, R.id.sell_gram, "field 'sell_gram'", TextView.class);
        target.sell_avg = Utils.findRequiredViewAsType(source, R.id.sell_avg, "field 'sell_avg'", TextView.class);
        target.net_volume = Utils.findRequiredViewAsType(source, R.id.net_volume, "field 'net_volume'", TextView.class);
        target.net_gram = Utils.findRequiredViewAsType(source, R.id.net_gram, "field 'net_gram'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetAdapterTerminal.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before the fields are cleared, so the binding counts as unbound even if
        // clearing is cut short.
        this.target = null;

        // After this the holder's fields are null, and binding data to it would throw.
        target.tv_name = null;
        target.total_buy = null;
        target.buy_gram = null;
        target.buy_avg = null;
        target.total_sell = null;
        target.sell_gram = null;
        target.sell_avg = null;
        target.net_volume = null;
        target.net_gram = null;
    }
}
