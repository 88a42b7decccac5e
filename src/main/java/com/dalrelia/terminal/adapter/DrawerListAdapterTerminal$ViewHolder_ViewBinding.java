/*
 * Fills the drawer row holder's container, icon and title fields from a row view and clears them
 * on unbind. Each lookup is required, so a row layout without one of these ids or with a different
 * widget type fails when the holder is built.
 */
package com.dalrelia.terminal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class DrawerListAdapterTerminal$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Nulled on unbind; a null value makes a second unbind throw.
     */
    private DrawerListAdapterTerminal.ViewHolder target;

    @UiThread
    public DrawerListAdapterTerminal$ViewHolder_ViewBinding(DrawerListAdapterTerminal.ViewHolder target, View source) {
        this.target = target;

        target.llRow = Utils.findRequiredViewAsType(source, R.id.kek, "field 'llRow'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawerListAdapterTerminal.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marked as unbound before the fields are cleared.
        this.target = null;

        target.llRow = null;
        target.imageView = null;
        target.txtTitle = null;
    }
}
