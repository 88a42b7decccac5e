/*
 * Binds NetFragment's list field to its RecyclerView in an inflated layout and clears it on
 * unbind; the lookup throws when the layout lacks that id, and a second unbind throws too.
 */
package com.dalrelia.terminal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class NetFragment_ViewBinding implements Unbinder {
  private NetFragment target;

  @UiThread
  public NetFragment_ViewBinding(NetFragment target, View source) {
    this.target = target;

    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
  }
}
