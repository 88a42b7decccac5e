/*
 * Binds the live rates fragment's thirteen annotated view fields from its inflated layout and
 * clears them again. The constructor looks up each id in source and assigns the view with a type
 * check. There are no click listeners, so unbind only nulls the fields. unbind works once: the
 * target reference is cleared first, and any later call throws.
 */
package com.dalrelia.bullion.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class BullionLiveRatesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value marks the binding as spent.
   */
  private BullionLiveRatesFragment target;

  @UiThread
  public BullionLiveRatesFragment_ViewBinding(BullionLiveRatesFragment target, View source) {
    this.target = target;

    target.rvMainSymbol = Utils.findRequiredViewAsType(source, R.id.rvMainSymbol, "field 'rvMainSymbol'", RecyclerView.class);
    target.rvFutureSymbol = Utils.findRequiredViewAsType(source, R.id.rvFutureSymbol, "field 'rvFutureSymbol'", RecyclerView.class);
    target.rvCommexSymbol = Utils.findRequiredViewAsType(source, R.id.rvCommexSymbol, "field 'rvCommexSymbol'", RecyclerView.class);
    target.rvNextSymbol = Utils.findRequiredViewAsType(source, R.id.rvNextSymbol, "field 'rvNextSymbol'", RecyclerView.class);
    target.tvSymbolHeader = Utils.findRequiredViewAsType(source, R.id.tvSymbolHeader, "field 'tvSymbolHeader'", TextView.class);
    target.tvBuyHeader = Utils.findRequiredViewAsType(source, R.id.tvBuyHeader, "field 'tvBuyHeader'", TextView.class);
    target.tvSellHeader = Utils.findRequiredViewAsType(source, R.id.tvSellHeader, "field 'tvSellHeader'", TextView.class);
    target.tvLiveRatesNotAvailable = Utils.findRequiredViewAsType(source, R.id.tvLiveRatesNotAvailable, "field 'tvLiveRatesNotAvailable'", TextView.class);
    target.llMainSymbolView = Utils.findRequiredViewAsType(source, R.id.llMainSymbolView, "field 'llMainSymbolView'", LinearLayout.class);
    target.llComexSymbolView = Utils.findRequiredViewAsType(source, R.id.llComexSymbolView, "field 'llComexSymbolView'", LinearLayout.class);
    target.llFutureSymbolView = Utils.findRequiredViewAsType(source, R.id.llFutureSymbolView, "field 'llFutureSymbolView'", LinearLayout.class);
    target.llLiveRates = Utils.findRequiredViewAsType(source, R.id.llLiveRates, "field 'llLiveRates'", LinearLayout.class);
    target.llNextSymbolView = Utils.findRequiredViewAsType(source, R.id.llNextSymbolView, "field 'llNextSymbolView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BullionLiveRatesFragment target = this.target;
    // A second call throws. The fragment's onDestroyView catches and prints this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its destroyed view tree, so the
    // fragment does not keep that tree after onDestroyView.
    target.rvMainSymbol = null;
    target.rvFutureSymbol = null;
    target.rvCommexSymbol = null;
    target.rvNextSymbol = null;
    target.tvSymbolHeader = null;
    target.tvBuyHeader = null;
    target.tvSellHeader = null;
    target.tvLiveRatesNotAvailable = null;
    target.llMainSymbolView = null;
    target.llComexSymbolView = null;
    target.llFutureSymbolView = null;
    target.llLiveRates = null;
    target.llNextSymbolView = null;
  }
}
