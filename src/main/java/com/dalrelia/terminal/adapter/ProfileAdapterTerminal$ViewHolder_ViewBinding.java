/*
 * Binds the five views of a ProfileAdapterTerminal row holder by resource id, and clears them
 * again on unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.dalrelia.terminal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class ProfileAdapterTerminal$ViewHolder_ViewBinding implements Unbinder {
    private ProfileAdapterTerminal.ViewHolder target;

    @UiThread
    public ProfileAdapterTerminal$ViewHolder_ViewBinding(ProfileAdapterTerminal.ViewHolder target, View source) {
        // The holder is kept so that unbind can later null the same fields it sets here.
        this.target = target;

        // Each lookup requires the view to exist in source with the given type. The quoted field
        // name appears in the error when it does not.
        target.lay_main = Utils.findRequiredViewAsType(source, R.id.lay_main, "field 'lay_main'", LinearLayout.class);
        target.tv_symbol_name = Utils.findRequiredViewAsType(source, R.id.list_header1, "field 'tv_symbol_name'", TextView.class);
        target.tv_symbol_min = Utils.findRequiredViewAsType(source, R.id.list_header2, "field 'tv_symbol_min'", TextView.class);
        target.tv_symbol_max = Utils.findRequiredViewAsType(source, R.id.list_header3, "field 'tv_symbol_max'", TextView.class);
        target.tv_symbol_max_step = Utils.findRequiredViewAsType(source, R.id.list_header4, "field 'tv_symbol_max_step'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileAdapterTerminal.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay_main = null;
        target.tv_symbol_name = null;
        target.tv_symbol_min = null;
        target.tv_symbol_max = null;
        target.tv_symbol_max_step = null;
    }
}
