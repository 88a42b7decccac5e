/*
 * Connects ForgotPasswordActivity's annotated fields and click handlers to views found under a
 * root view, and undoes that in unbind. Every lookup is required and fails if the id is absent, so
 * the constructor must run after the layout is set. unbind may run only once per binding.
 */
package com.dalrelia.terminal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;
import com.dalrelia.view.CalibriEditText;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View view2131361965;

  private View view2131361852;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches from the window's decor view, which holds the activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", CalibriEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", CalibriEditText.class);
    target.forSnack = Utils.findRequiredViewAsType(source, R.id.forSnack, "field 'forSnack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBackButton, "method 'clickOnBackButton'");
    view2131361965 = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    view2131361852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileNo = null;
    target.etEmail = null;
    target.forSnack = null;

    // Listeners are removed so these views no longer reach the activity through the anonymous
    // listener classes.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361852.setOnClickListener(null);
    view2131361852 = null;
  }
}
