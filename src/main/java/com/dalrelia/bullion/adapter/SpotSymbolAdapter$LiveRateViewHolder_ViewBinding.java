/*
 * Wires a LiveRateViewHolder's five text views to the views in a row layout, and clears them again
 * on unbind. The constructor looks up each id under the given root view and casts it to TextView;
 * ButterKnife's required-view lookup throws when an id is missing. unbind then nulls the holder
 * reference and every bound field, and may run only once per binding.
 */
package com.dalrelia.bullion.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class SpotSymbolAdapter$LiveRateViewHolder_ViewBinding implements Unbinder {
  private SpotSymbolAdapter.LiveRateViewHolder target;

  @UiThread
  public SpotSymbolAdapter$LiveRateViewHolder_ViewBinding(SpotSymbolAdapter.LiveRateViewHolder target,
      View source) {
    this.target = target;

    target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tvSymbolName, "field 'tvSymbolName'", TextView.class);
    target.tvBuyValue = Utils.findRequiredViewAsType(source, R.id.tvBuyValue, "field 'tvBuyValue'", TextView.class);
    target.tvSellValue = Utils.findRequiredViewAsType(source, R.id.tvSellValue, "field 'tvSellValue'", TextView.class);
    target.tvHighValue = Utils.findRequiredViewAsType(source, R.id.tvHighValue, "field 'tvHighValue'", TextView.class);
    target.tvLowValue = Utils.findRequiredViewAsType(source, R.id.tvLowValue, "field 'tvLowValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotSymbolAdapter.LiveRateViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymbolName = null;
    target.tvBuyValue = null;
    target.tvSellValue = null;
    target.tvHighValue = null;
    target.tvLowValue = null;
  }
}
