/*
 * Connects BullionUpdatesFragment's list and empty-state label to an inflated layout and undoes
 * that on unbind. The constructor assigns both fields from `source`; unbind sets them to null.
 */
package com.dalrelia.bullion.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

/**
 * Binds BullionUpdatesFragment's list and empty label; lookups throw if a view id is missing or of
 * another type.
 */
public class BullionUpdatesFragment_ViewBinding implements Unbinder {
  private BullionUpdatesFragment target;

  @UiThread
  public BullionUpdatesFragment_ViewBinding(BullionUpdatesFragment target, View source) {
    this.target = target;

    target.commonList = Utils.findRequiredViewAsType(source, R.id.commonList, "field 'commonList'", RecyclerView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BullionUpdatesFragment target = this.target;
    // Because `target` is cleared right after this check, a second unbind throws here, so each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonList = null;
    target.no_data = null;
  }
}
