/*
 * Connects the contact fragment's layout to its fields and click handlers, and later removes those
 * connections. The constructor looks up each required view in the given root view and assigns it
 * to a field on the target. For the six clickable views, it also installs a debouncing listener
 * that calls a target method, and keeps the view in one of the private view fields. unbind works
 * only once: it clears the target's fields, then detaches each kept listener so the views stop
 * reaching the fragment.
 */
package com.dalrelia.bullion.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class BullionContactFragment_ViewBinding implements Unbinder {
  private BullionContactFragment target;

  /**
   * The six view fields hold the clickable views so unbind can remove their listeners later. They
   * are set only in the constructor and are nulled in unbind.
   */
  private View view7f0a003a;

  private View view7f0a0172;

  private View view7f0a0174;

  private View view7f0a0173;

  private View view7f0a0171;

  private View view7f0a0193;

  @UiThread
  public BullionContactFragment_ViewBinding(final BullionContactFragment target, View source) {
    this.target = target;

    // The local view is reused for each clickable view. The view is found once without a type,
    // cast for the target field, and the same reference is kept for unbind.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", AppCompatEditText.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.etSubject, "field 'etSubject'", AppCompatEditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", AppCompatEditText.class);
    target.tvAddressone = Utils.findRequiredViewAsType(source, R.id.tvAddressone, "field 'tvAddressone'", TextView.class);
    target.tvAddressTwo = Utils.findRequiredViewAsType(source, R.id.tvAddressTwo, "field 'tvAddressTwo'", TextView.class);
    target.tvEmailOne = Utils.findRequiredViewAsType(source, R.id.tvEmailOne, "field 'tvEmailOne'", TextView.class);
    target.tvEmailTwo = Utils.findRequiredViewAsType(source, R.id.tvEmailTwo, "field 'tvEmailTwo'", TextView.class);
    target.tvEmailThree = Utils.findRequiredViewAsType(source, R.id.tvEmailThree, "field 'tvEmailThree'", TextView.class);
    // The description names both the field and the method, so an error for a missing view says
    // what depends on it.
    view = Utils.findRequiredView(source, R.id.tvPhoneOne, "field 'tvPhoneOne' and method 'clickOnPhoneOne'");
    target.tvPhoneOne = Utils.castView(view, R.id.tvPhoneOne, "field 'tvPhoneOne'", TextView.class);
    view7f0a0193 = view;
    // DebouncingOnClickListener ignores a tap that arrives before an earlier click has been
    // released, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls through the final constructor parameter captured by the listener, not through
        // this.target, so clearing the field in unbind does not stop the call. Removing the
        // listener does.
        target.clickOnPhoneOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBookingOne, "field 'tvBookingOne' and method 'clickOnBookingNumberOne'");
    target.tvBookingOne = Utils.castView(view, R.id.tvBookingOne, "field 'tvBookingOne'", TextView.class);
    view7f0a0172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBookingNumberOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBookingTwo, "field 'tvBookingTwo' and method 'clickOnBookingNumberTwo'");
    target.tvBookingTwo = Utils.castView(view, R.id.tvBookingTwo, "field 'tvBookingTwo'", TextView.class);
    view7f0a0174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBookingNumberTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBookingThree, "field 'tvBookingThree' and method 'clickOnBookingNumberThree'");
    target.tvBookingThree = Utils.castView(view, R.id.tvBookingThree, "field 'tvBookingThree'", TextView.class);
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBookingNumberThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBookingFour, "field 'tvBookingFour' and method 'clickOnBookingNumberFour'");
    target.tvBookingFour = Utils.castView(view, R.id.tvBookingFour, "field 'tvBookingFour'", TextView.class);
    view7f0a0171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBookingNumberFour();
      }
    });
    target.llAddressView = Utils.findRequiredViewAsType(source, R.id.llAddressView, "field 'llAddressView'", LinearLayout.class);
    target.llBookingView = Utils.findRequiredViewAsType(source, R.id.llBookingView, "field 'llBookingView'", LinearLayout.class);
    target.llEmailView = Utils.findRequiredViewAsType(source, R.id.llEmailView, "field 'llEmailView'", LinearLayout.class);
    target.llPhoneView = Utils.findRequiredViewAsType(source, R.id.llPhoneView, "field 'llPhoneView'", LinearLayout.class);
    // The send button has no field on the target. Only its click handler is bound, so it is found
    // without being cast to a type.
    view = Utils.findRequiredView(source, R.id.btnSendMessage, "method 'clickOnSendFeedbackMessage'");
    view7f0a003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSendFeedbackMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is copied to a local and nulled before any clearing. A second unbind call
    // therefore throws IllegalStateException instead of clearing the fields again.
    BullionContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etSubject = null;
    target.etMessage = null;
    target.tvAddressone = null;
    target.tvAddressTwo = null;
    target.tvEmailOne = null;
    target.tvEmailTwo = null;
    target.tvEmailThree = null;
    target.tvPhoneOne = null;
    target.tvBookingOne = null;
    target.tvBookingTwo = null;
    target.tvBookingThree = null;
    target.tvBookingFour = null;
    target.llAddressView = null;
    target.llBookingView = null;
    target.llEmailView = null;
    target.llPhoneView = null;

    // Each listener captures the fragment. Removing the listeners stops a view that is still alive
    // from calling into a fragment whose fields are now null.
    view7f0a0193.setOnClickListener(null);
    view7f0a0193 = null;
    view7f0a0172.setOnClickListener(null);
    view7f0a0172 = null;
    view7f0a0174.setOnClickListener(null);
    view7f0a0174 = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
    view7f0a0171.setOnClickListener(null);
    view7f0a0171 = null;
    view7f0a003a.setOnClickListener(null);
    view7f0a003a = null;
  }
}
