/*
 * Binds RegisterActivity's eight input fields and the click handlers for its back and register
 * buttons. unbind() later clears them. The constructor must run after the layout is set, and
 * unbind() may run only once.
 */
package com.dalrelia.terminal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;
import com.dalrelia.view.CalibriEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. A null value marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * The two clickable views are stored so unbind() can remove their listeners.
   */
  private View view2131361965;

  private View view2131361849;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks up ids in the window's decor view, so every required id must already be in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etCompanyname = Utils.findRequiredViewAsType(source, R.id.etCompanyname, "field 'etCompanyname'", CalibriEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", CalibriEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", CalibriEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", CalibriEditText.class);
    target.etSecondaryNumber = Utils.findRequiredViewAsType(source, R.id.etSecondaryNumber, "field 'etSecondaryNumber'", CalibriEditText.class);
    target.etLandlinesNumber = Utils.findRequiredViewAsType(source, R.id.etLandlinesNumber, "field 'etLandlinesNumber'", CalibriEditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.ed_city, "field 'etCity'", CalibriEditText.class);
    target.etGstNumber = Utils.findRequiredViewAsType(source, R.id.etGstNumber, "field 'etGstNumber'", CalibriEditText.class);
    // The back button and register button have no fields and bind only their click methods,
    // clickOnBackButton and register.
    view = Utils.findRequiredView(source, R.id.ivBackButton, "method 'clickOnBackButton'");
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegistration, "method 'register'");
    view2131361849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyname = null;
    target.etName = null;
    target.etMobile = null;
    target.etEmail = null;
    target.etSecondaryNumber = null;
    target.etLandlinesNumber = null;
    target.etCity = null;
    target.etGstNumber = null;

    // Listeners are detached before the references are dropped, releasing the anonymous listeners
    // that hold the activity.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361849.setOnClickListener(null);
    view2131361849 = null;
  }
}
