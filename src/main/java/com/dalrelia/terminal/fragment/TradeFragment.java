/*
 * Shows an account summary (balance, margin, free margin, profit/loss) above a four-tab pager of
 * order views. While resumed, a background thread reads the balance and all open orders from the
 * local database every 4 seconds, sums margin and profit/loss, and posts the figures to the UI
 * thread through updateData. onResume sets isUpdateData and starts a new thread; onPause clears
 * the flag, and updateThread lets only the newest thread keep looping. The pager builds a
 * NetFragment for the first tab and a TradeChildFragment with buy/sell codes for each other tab.
 */
package com.dalrelia.terminal.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.OpenOrderModel;

import java.util.ArrayList;

public class TradeFragment extends Fragment {

  @BindView(R.id.tvBalance) TextView tvBalance;
  @BindView(R.id.tvMargin) TextView tvMargin;
  @BindView(R.id.tvFreeMargin) TextView tvFreeMargin;
  @BindView(R.id.tvProfitLoss) TextView tvProfitLoss;
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.viewPager) ViewPager viewPager;

  private SessionManager sessionManager;
  private PagerAdapter pagerAdapter;
  private DatabaseHelper db;
  /**
   * Written on the UI thread and read by the polling thread; a loop stops at its next check after
   * this turns false, up to one 4-second sleep later.
   */
  private volatile boolean isUpdateData = true;
  private volatile Thread updateThread;
  private ArrayList<OpenOrderModel> arrayList;
  private Activity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The cast throws ClassCastException if the host context is not an Activity; the activity is
    // later used for runOnUiThread and color lookups.
    this.activity = (Activity) context;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_trade, container, false);

    ButterKnife.bind(this, rootView);

    db = ApplicationController.getDBHelperObj();
    sessionManager = new SessionManager(activity);

    tabLayout.addTab(tabLayout.newTab().setText(R.string.net));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.position));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.limit));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.request));

    // The tab count, 4 here, sets the page count, so the tabs must be added before the adapter is
    // built.
    pagerAdapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setPageMargin(10);
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    // A limit equal to the page count keeps all four pages alive once created.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) { }

      @Override
      public void onTabReselected(TabLayout.Tab tab) { }
    });

    return rootView;
  }

  /**
   * Each call starts a new thread, and a loop started before it ends at its next check, so only
   * one loop updates the views.
   */
  public void updateUI() {
    updateThread = new Thread(new Runnable() {

      @Override
      public void run() {
        try {

          // Polls the local database every 4 seconds while the fragment is resumed
          while (isUpdateData && updateThread == Thread.currentThread()) {

            String login_balance = db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "balance");

            arrayList = new ArrayList<>();
            arrayList.addAll(db.getAllOpenOrderData());
            float margin = 0f, pandl = 0f;

            for (int i = 0; i < arrayList.size(); i++) {
              // A value that does not parse throws NumberFormatException (null throws
              // NullPointerException); both are caught outside the loop, so polling stops until
              // the next onResume.
              margin += Float.parseFloat(arrayList.get(i).getStrMargin());
              pandl += Float.parseFloat(arrayList.get(i).getStrPandL());
            }

            // The absolute margin, e.g. -250.5 becomes 250.5, so free margin is balance 1000
            // minus 250.5 = 749.5.
            String tempMargin = Float.toString(Math.abs(margin));
            String tempPandl = Float.toString(pandl);

            // Free margin is computed from the absolute margin value
            float absMargin = Float.parseFloat(tempMargin);
            pandl = Float.parseFloat(tempPandl);

            // A null or unparseable balance throws here and ends the loop the same way.
            float freeMargin = Float.parseFloat(login_balance) - absMargin;

            // The signed margin sum is displayed while free margin uses its absolute value: margin
            // -250.5 and balance 1000 show as -250.50 and 749.50.
            updateData(margin, pandl, freeMargin,login_balance);

            try {
              Thread.sleep(4000);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    updateThread.start();
  }

  private void updateData(final float f_margin, final float f_pandl, final float f_freemargin,final String login_balance) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {

          if (login_balance != null) {

            tvBalance.setText(login_balance);

          }

          // String.format uses the default locale, so the decimal separator follows the device
          // setting.
          tvMargin.setText(String.format("%.2f", f_margin));

          tvProfitLoss.setText(String.format("%.2f", f_pandl));

          tvFreeMargin.setText(String.format("%.2f", f_freemargin));

          if (login_balance != null) {

            tvBalance.setTextColor(
                    Float.parseFloat(login_balance) > 0f ? ContextCompat.getColor(activity, R.color.blue)
                            : ContextCompat.getColor(activity, R.color.red));

          }

          // Blue only for values above zero; zero and negatives are red.
          tvMargin.setTextColor(f_margin > 0f ? ContextCompat.getColor(activity, R.color.blue)
                  : ContextCompat.getColor(activity, R.color.red));

          tvProfitLoss.setTextColor(f_pandl > 0f ? ContextCompat.getColor(activity, R.color.blue)
                  : ContextCompat.getColor(activity, R.color.red));

          tvFreeMargin.setTextColor(f_freemargin > 0f ? ContextCompat.getColor(activity, R.color.blue)
                  : ContextCompat.getColor(activity, R.color.red));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    isUpdateData = true;
    updateUI();
  }

  @Override
  public void onPause() {
    super.onPause();

    isUpdateData = false;
  }

  /**
   * Sets the flag only and starts no thread; a polling loop starts only through updateUI, which
   * onResume calls.
   */
  public void refreshData() {
    try {
        isUpdateData = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private class PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    private PagerAdapter(FragmentManager fm, int NumOfTabs) {
      super(fm);
      this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
      Fragment tradeF = new TradeChildFragment();
      Bundle bundle = new Bundle();
      // "type" passes the tab position to the child; tabs 1, 2 and 3 get buy/sell code pairs 1/2,
      // 3/4 and 5/6.
      bundle.putInt("type", position);

      switch (position) {
        case 0:
          // The first tab gets a NetFragment with no arguments.
          return new NetFragment();

        case 1:
          bundle.putString("BUY", "1");
          bundle.putString("SELL", "2");
          tradeF.setArguments(bundle);
          return tradeF;

        case 2:
          bundle.putString("BUY", "3");
          bundle.putString("SELL", "4");
          tradeF.setArguments(bundle);
          return tradeF;

        case 3:
          bundle.putString("BUY", "5");
          bundle.putString("SELL", "6");
          tradeF.setArguments(bundle);
          return tradeF;

        default:
          // Reached only for positions of 4 or more, which getCount rules out while four tabs
          // exist.
          return null;
      }
    }

    @Override
    public int getItemPosition(Object object) {
      // POSITION_NONE makes the pager discard and re-create every page whenever this adapter's
      // notifyDataSetChanged is called.
      return POSITION_NONE;
    }

    @Override
    public int getCount() {
      return mNumOfTabs;
    }
  }
}
