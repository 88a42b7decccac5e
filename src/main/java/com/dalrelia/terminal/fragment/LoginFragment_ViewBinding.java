/*
 * Connects LoginFragment's annotated fields and click handlers to views in an inflated layout, and
 * undoes that on unbind. The constructor finds each required view, casts it, stores it in the
 * fragment and attaches debouncing click listeners that call the fragment's methods. unbind nulls
 * those fields, detaches the listeners and clears the target, so a second call throws.
 */
package com.dalrelia.terminal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These are kept only so unbind can remove the click listeners; the login button has no field in
   * the fragment, so this is its only reference here.
   */
  private View regTvView;
  private View forgotPassTvView;
  private View loginButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws an exception naming the field when the view is absent or of
    // another type, so the layout must contain every one of these ids.
    target.edusername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edusername'", EditText.class);
    target.edpassword = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'edpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reg_tv, "field 'reg_tv' and method 'moveToRegisterActivity'");
    target.reg_tv = Utils.castView(view, R.id.reg_tv, "field 'reg_tv'", TextView.class);
    regTvView = view;
    // Debouncing ignores further clicks until the main thread has handled the first, so a quick
    // double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToRegisterActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.for_pass_tv, "field 'for_pass_tv' and method 'forgotPasswordActivity'");
    target.for_pass_tv = Utils.castView(view, R.id.for_pass_tv, "field 'for_pass_tv'", TextView.class);
    forgotPassTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordActivity();
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.checkBox1, "field 'cb'", CheckBox.class);
    target.forSnack = Utils.findRequiredViewAsType(source, R.id.forSnack, "field 'forSnack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail at once instead of nulling the fields
    // twice.
    this.target = null;

    target.edusername = null;
    target.edpassword = null;
    target.reg_tv = null;
    target.for_pass_tv = null;
    target.cb = null;
    target.forSnack = null;

    regTvView.setOnClickListener(null);
    regTvView = null;
    forgotPassTvView.setOnClickListener(null);
    forgotPassTvView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
