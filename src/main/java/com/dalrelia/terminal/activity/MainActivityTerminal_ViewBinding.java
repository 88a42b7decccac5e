/*
 * Binds the main terminal screen's views and click handlers to a MainActivityTerminal, then
 * releases them again. The constructor looks up each view by id, stores it in the activity's
 * fields, and wires click listeners that call activity methods. Views that only carry a click
 * handler are kept in this object's own fields. unbind() must come after construction and only
 * once: it clears the activity's fields, detaches every stored listener and drops the stored
 * views.
 */
package com.dalrelia.terminal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;
import com.dalrelia.utils.NonSwipeableViewPager;
import com.dalrelia.view.CalibriTextView;
import com.dalrelia.view.NonScrollListView;

public class MainActivityTerminal_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind(), which uses null to
   * mean the bindings were already cleared.
   */
  private MainActivityTerminal target;

  /**
   * This and the following View fields hold each view that got a click listener, so unbind() can
   * detach it later.
   */
  private View view2131361819;

  private View view2131361906;

  private View view2131362004;

  private View view2131362017;

  private View view2131362009;

  private View view2131361997;

  private View view2131362008;

  @UiThread
  public MainActivityTerminal_ViewBinding(MainActivityTerminal target) {
    // Searches the window's whole decor view, so setContentView must already have run or the
    // required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityTerminal_ViewBinding(final MainActivityTerminal target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is missing or the view has a
    // different type. The quoted string names the field for that error message.
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // The add and edit buttons each fill a field and also get a click handler. Both call
    // symbolAddOrRemove with the clicked view, so that method has to tell them apart through its
    // argument.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'symbolAddOrRemove'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageButton.class);
    view2131361819 = view;
    // The debouncing listener passes clicks on to doClick, which calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.symbolAddOrRemove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'symbolAddOrRemove'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageButton.class);
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.symbolAddOrRemove(p0);
      }
    });
    target.menus = Utils.findRequiredViewAsType(source, R.id.menus, "field 'menus'", NonScrollListView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tvQuotes = Utils.findRequiredViewAsType(source, R.id.tvQuotes, "field 'tvQuotes'", CalibriTextView.class);
    target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tvTrade, "field 'tvTrade'", CalibriTextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", CalibriTextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", CalibriTextView.class);
    // The menu button and the four tab containers only bind click methods. No activity field is
    // set for them, but the view is still stored so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.menu, "method 'openMenu'");
    view2131362017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.llQuotes, "method 'clickOnQuotesButton'");
    view2131362004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnQuotesButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTrade, "method 'clickOnTradeButton'");
    view2131362009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnTradeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHistory, "method 'clickOnHistoryButton'");
    view2131361997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnHistoryButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSetting, "method 'clickOnSettingButton'");
    view2131362008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSettingButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityTerminal target = this.target;
    // A second unbind() throws instead of silently doing nothing. Clearing target first makes any
    // later call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases its references to the old view tree.
    target.title_text = null;
    target.mDrawerLayout = null;
    target.add = null;
    target.edit = null;
    target.menus = null;
    target.viewPager = null;
    target.tvQuotes = null;
    target.tvTrade = null;
    target.tvHistory = null;
    target.tvSetting = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity.
    view2131361819.setOnClickListener(null);
    view2131361819 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131362009.setOnClickListener(null);
    view2131362009 = null;
    view2131361997.setOnClickListener(null);
    view2131361997 = null;
    view2131362008.setOnClickListener(null);
    view2131362008 = null;
  }
}
