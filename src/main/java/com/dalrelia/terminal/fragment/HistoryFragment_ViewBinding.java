/*
 * Binds HistoryFragment's date labels, totals, search button, tabs and pager by id. It also
 * connects clicks on the two date labels and the search button to selectStartDate, selectEndDate
 * and clickOnSearchButton. unbind nulls the fields and detaches those three listeners. The
 * constructor must run before any of the fragment's handlers, since they use these fields. unbind
 * may run only once.
 */
package com.dalrelia.terminal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Kept only so that unbind can detach listeners from the clickable views.
   */
  private View viewStartDate;

  private View viewEndDate;

  private View viewSearch;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // Id names and field names differ here: s_date_P binds to s_date_p, and deposite_d binds to
    // tv_deposit_d. Renaming either side needs this file and the layout to agree.
    view = Utils.findRequiredView(source, R.id.s_date_P, "field 's_date_p' and method 'selectStartDate'");
    target.s_date_p = Utils.castView(view, R.id.s_date_P, "field 's_date_p'", TextView.class);
    viewStartDate = view;
    // Debounced, so quick repeated taps open one date dialog rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_date_P, "field 'e_date_P' and method 'selectEndDate'");
    target.e_date_P = Utils.castView(view, R.id.e_date_P, "field 'e_date_P'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEndDate();
      }
    });
    target.tv_deposit_d = Utils.findRequiredViewAsType(source, R.id.deposite_d, "field 'tv_deposit_d'", TextView.class);
    target.tv_withdrawal_d = Utils.findRequiredViewAsType(source, R.id.withdrawal_d, "field 'tv_withdrawal_d'", TextView.class);
    target.tv_profit_d = Utils.findRequiredViewAsType(source, R.id.profit_d, "field 'tv_profit_d'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'clickOnSearchButton'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", Button.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSearchButton();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.s_date_p = null;
    target.e_date_P = null;
    target.tv_deposit_d = null;
    target.tv_withdrawal_d = null;
    target.tv_profit_d = null;
    target.search = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listeners ends the anonymous listeners' hold on the fragment.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
