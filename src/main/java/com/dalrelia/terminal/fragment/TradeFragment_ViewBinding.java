/*
 * Connects TradeFragment's four summary labels, tab bar and pager to the views of an inflated
 * layout, and disconnects them again. The constructor looks up each id in `source` and assigns the
 * matching field; unbind clears all six fields and the stored target.
 */
package com.dalrelia.terminal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class TradeFragment_ViewBinding implements Unbinder {
  private TradeFragment target;

  @UiThread
  public TradeFragment_ViewBinding(TradeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all six views.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvMargin = Utils.findRequiredViewAsType(source, R.id.tvMargin, "field 'tvMargin'", TextView.class);
    target.tvFreeMargin = Utils.findRequiredViewAsType(source, R.id.tvFreeMargin, "field 'tvFreeMargin'", TextView.class);
    target.tvProfitLoss = Utils.findRequiredViewAsType(source, R.id.tvProfitLoss, "field 'tvProfitLoss'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeFragment target = this.target;
    // The first unbind sets the target to null, so any later call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvMargin = null;
    target.tvFreeMargin = null;
    target.tvProfitLoss = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
