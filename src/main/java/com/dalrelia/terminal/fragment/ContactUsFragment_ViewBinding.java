/*
 * Binds the contact form's views into a ContactUsFragment and sends clicks on three phone labels
 * and the send button to the fragment's handlers. unbind undoes that binding. The constructor
 * finds each required view by id in the source view and stores it in the fragment's field. It also
 * keeps its own references to the four clickable views so that unbind can detach their listeners
 * later. The constructor must run on the UI thread before the fragment reads its fields. unbind
 * may be called only once, and after it every bound field is null.
 */
package com.dalrelia.terminal.fragment;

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

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here means the bindings are already
   * released, which is how unbind detects a second call.
   */
  private ContactUsFragment target;

  /**
   * Held only so that unbind can remove this view's click listener. The fragment's own field for
   * the view is nulled separately.
   */
  private View viewTvPhoneOne;

  private View viewTvPhoneTwo;

  private View viewTvPhoneThree;

  private View viewBtnSendMessage;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type. A layout change therefore fails at bind time rather
    // than as a null later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", AppCompatEditText.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.etSubject, "field 'etSubject'", AppCompatEditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", AppCompatEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvEmailOne = Utils.findRequiredViewAsType(source, R.id.tvEmailOne, "field 'tvEmailOne'", TextView.class);
    target.tvEmailTwo = Utils.findRequiredViewAsType(source, R.id.tvEmailTwo, "field 'tvEmailTwo'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field. Its description names both uses, so a failure reports both.
    view = Utils.findRequiredView(source, R.id.tvPhoneOne, "field 'tvPhoneOne' and method 'clickOnPhoneOne'");
    target.tvPhoneOne = Utils.castView(view, R.id.tvPhoneOne, "field 'tvPhoneOne'", TextView.class);
    viewTvPhoneOne = view;
    // The debouncing listener ignores a click that follows too quickly after the last one, so a
    // double tap calls clickOnPhoneOne only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnPhoneOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhoneTwo, "field 'tvPhoneTwo' and method 'clickOnPhoneTwo'");
    target.tvPhoneTwo = Utils.castView(view, R.id.tvPhoneTwo, "field 'tvPhoneTwo'", TextView.class);
    viewTvPhoneTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnPhoneTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhoneThree, "field 'tvPhoneThree' and method 'clickOnPhoneThree'");
    target.tvPhoneThree = Utils.castView(view, R.id.tvPhoneThree, "field 'tvPhoneThree'", TextView.class);
    viewTvPhoneThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnPhoneThree();
      }
    });
    target.llAddressView = Utils.findRequiredViewAsType(source, R.id.llAddressView, "field 'llAddressView'", LinearLayout.class);
    target.llEmailView = Utils.findRequiredViewAsType(source, R.id.llEmailView, "field 'llEmailView'", LinearLayout.class);
    target.llPhoneView = Utils.findRequiredViewAsType(source, R.id.llPhoneView, "field 'llPhoneView'", LinearLayout.class);
    target.llAddressImage = Utils.findRequiredViewAsType(source, R.id.llAddressImage, "field 'llAddressImage'", LinearLayout.class);
    target.llEmailImage = Utils.findRequiredViewAsType(source, R.id.llEmailImage, "field 'llEmailImage'", LinearLayout.class);
    target.llPhoneImage = Utils.findRequiredViewAsType(source, R.id.llPhoneImage, "field 'llPhoneImage'", LinearLayout.class);
    // The send button has no field in the fragment, so only the local reference and its click
    // listener are kept.
    view = Utils.findRequiredView(source, R.id.btnSendMessage, "method 'clickOnFeedbackSubmitButton'");
    viewBtnSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnFeedbackSubmitButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etSubject = null;
    target.etMessage = null;
    target.tvAddress = null;
    target.tvEmailOne = null;
    target.tvEmailTwo = null;
    target.tvPhoneOne = null;
    target.tvPhoneTwo = null;
    target.tvPhoneThree = null;
    target.llAddressView = null;
    target.llEmailView = null;
    target.llPhoneView = null;
    target.llAddressImage = null;
    target.llEmailImage = null;
    target.llPhoneImage = null;

    // The listeners are cleared before the references are dropped, so the views no longer reach
    // the fragment through the anonymous listeners.
    viewTvPhoneOne.setOnClickListener(null);
    viewTvPhoneOne = null;
    viewTvPhoneTwo.setOnClickListener(null);
    viewTvPhoneTwo = null;
    viewTvPhoneThree.setOnClickListener(null);
    viewTvPhoneThree = null;
    viewBtnSendMessage.setOnClickListener(null);
    viewBtnSendMessage = null;
  }
}
