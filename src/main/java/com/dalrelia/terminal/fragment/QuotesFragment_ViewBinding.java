/*
 * Connects QuotesFragment's three annotated view fields to views in an inflated layout and nulls
 * them on unbind.
 */
package com.dalrelia.terminal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class QuotesFragment_ViewBinding implements Unbinder {
  private QuotesFragment target;

  @UiThread
  public QuotesFragment_ViewBinding(QuotesFragment target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or the view has another type, so the
    // layout must provide all three views.
    target.tvSymbolNotAvailable = Utils.findRequiredViewAsType(source, R.id.tvSymbolNotAvailable, "field 'tvSymbolNotAvailable'", TextView.class);
    target.no_internet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'no_internet'", LinearLayout.class);
    target.liverates = Utils.findRequiredViewAsType(source, R.id.liverates, "field 'liverates'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind throw instead of repeating the work.
    QuotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymbolNotAvailable = null;
    target.no_internet = null;
    target.liverates = null;
  }
}
