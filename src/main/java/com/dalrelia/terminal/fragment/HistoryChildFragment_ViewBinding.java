/*
 * Binds the RecyclerView with id rvHistory into a HistoryChildFragment on construction and nulls
 * it on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.dalrelia.terminal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class HistoryChildFragment_ViewBinding implements Unbinder {
  private HistoryChildFragment target;

  @UiThread
  public HistoryChildFragment_ViewBinding(HistoryChildFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rvHistory view or if that view is not a RecyclerView.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
  }
}
