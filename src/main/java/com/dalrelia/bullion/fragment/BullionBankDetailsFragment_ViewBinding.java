/*
 * Attaches the two view fields of BullionBankDetailsFragment to views found by id in a given root
 * view, and detaches them again on unbind.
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

public class BullionBankDetailsFragment_ViewBinding implements Unbinder {
  private BullionBankDetailsFragment target;

  @UiThread
  public BullionBankDetailsFragment_ViewBinding(BullionBankDetailsFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type fails here at bind time rather than
    // later when the field is used.
    target.rvBankDetails = Utils.findRequiredViewAsType(source, R.id.rvBankDetails, "field 'rvBankDetails'", RecyclerView.class);
    target.tvBankDetailsNotAvailableMessage = Utils.findRequiredViewAsType(source, R.id.tvBankDetailsNotAvailableMessage, "field 'tvBankDetailsNotAvailableMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BullionBankDetailsFragment target = this.target;
    // Clearing target first makes each binding single-use; a second unbind is rejected with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBankDetails = null;
    target.tvBankDetailsNotAvailableMessage = null;
  }
}
