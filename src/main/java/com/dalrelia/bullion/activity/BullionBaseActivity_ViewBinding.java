/*
 * Assigns BullionBaseActivity's bound fields from views found under a given root and sends clicks
 * on the call button to clickOnContactUsButton through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the fields and the click
 * listener, and it may run only once.
 */
package com.dalrelia.bullion.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;
import com.dalrelia.utils.ScrollTextView;
import com.dalrelia.view.MovableFloatingActionButton;

public class BullionBaseActivity_ViewBinding implements Unbinder {
  private BullionBaseActivity target;

  private View view2131361935;

  @UiThread
  public BullionBaseActivity_ViewBinding(BullionBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BullionBaseActivity_ViewBinding(final BullionBaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, and names the field in its
    // message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tvMarquee, "field 'tvMarquee'", ScrollTextView.class);
    target.llNoInterNet = Utils.findRequiredViewAsType(source, R.id.llNoInterNet, "field 'llNoInterNet'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fbContactUs, "field 'fbContactUs' and method 'clickOnContactUsButton'");
    target.fbContactUs = Utils.castView(view, R.id.fbContactUs, "field 'fbContactUs'", MovableFloatingActionButton.class);
    // Kept so that unbind can detach the click listener from the call button.
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnContactUsButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BullionBaseActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvMarquee = null;
    target.llNoInterNet = null;
    target.viewPager = null;
    target.fbContactUs = null;

    view2131361935.setOnClickListener(null);
    view2131361935 = null;
  }
}
