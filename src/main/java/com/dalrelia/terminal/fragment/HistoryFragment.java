/*
 * Lets the user pick a date range, fetches the account's history for it from a SOAP service, and
 * shows the records in closed and deleted tabs with deposit, withdrawal and profit totals.
 * onCreateView sets both dates to today and links the tabs to the pager. The search button, and
 * onResume while the start date is still today, start a HistorySynch task. That task replaces the
 * closed and deleted lists and calls the service off the UI thread. Back on the UI thread it fills
 * the lists, sums the totals and installs a new HistoryAdapter whose pages read those shared
 * lists.
 */
package com.dalrelia.terminal.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.HistoryModel;
import com.dalrelia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class HistoryFragment extends Fragment {

    @BindView(R.id.s_date_P)
    TextView s_date_p;
    @BindView(R.id.e_date_P)
    TextView e_date_P;
    @BindView(R.id.deposite_d)
    TextView tv_deposit_d;
    @BindView(R.id.withdrawal_d)
    TextView tv_withdrawal_d;
    @BindView(R.id.profit_d)
    TextView tv_profit_d;
    @BindView(R.id.search)
    Button search;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The dates actually sent to the service, copied from the two labels. They are updated only in
     * onCreateView and on search, so a newly picked date takes effect only when search is pressed.
     */
    private String startDateText, endDateText;
    private Calendar start, end;
    private HistoryAdapter adapter;
    /**
     * Filled by HistorySynch and read by HistoryAdapter.getItem. Each new task replaces both
     * lists.
     */
    private ArrayList<HistoryModel> closed, deleted;
    /**
     * Cast in onAttach, so this fragment must be attached to an Activity. It serves as the context
     * for dialogs, toasts, colours and the online check.
     */
    private Activity activity;
    private DatabaseHelper db;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);
        db = ApplicationController.getDBHelperObj();
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        // Both calendars start at the current time, so both labels and both request dates begin as
        // today. AutoCallApi relies on startDateText matching today's text.
        setDate(start, s_date_p);
        setDate(end, e_date_P);
        startDateText = s_date_p.getText().toString();
        endDateText = e_date_P.getText().toString();
        // The tab order must match HistoryAdapter's positions: tab 0 is closed and tab 1 is
        // deleted.
        tabLayout.addTab(tabLayout.newTab().setText("CLOSE"));
        tabLayout.addTab(tabLayout.newTab().setText("DELETE"));

        // Together with the tab listener below, this makes the link two-way: swiping the pager
        // selects the tab, and selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        return rootView;

    }


    private void setDate(Calendar date, TextView dateLabel) {
        // Writes a zero-padded year/month/day text, the form that both the request and
        // AutoCallApi's comparison with today rely on.
        SimpleDateFormat stf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        dateLabel.setText(stf.format(date.getTime()));
    }

    @OnClick(R.id.s_date_P)
    void selectStartDate() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the value can be set
                // directly.
                start.set(Calendar.YEAR, year);
                start.set(Calendar.MONTH, monthOfYear);
                start.set(Calendar.DATE, dayOfMonth);
                setDate(start, s_date_p);
                // Keeps start no later than end. For example, if end holds the 10th and the 12th
                // is picked as start, end moves to the 12th and its label is redrawn.
                if (start.getTimeInMillis() > end.getTimeInMillis()) {
                    end.set(Calendar.YEAR, year);
                    end.set(Calendar.MONTH, monthOfYear);
                    end.set(Calendar.DATE, dayOfMonth);
                    setDate(start, e_date_P);
                }
            }
        };
        DatePickerDialog stDate = new DatePickerDialog(activity, date,
                start.get(Calendar.YEAR),
                start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH));

        stDate.show();

    }

    @OnClick(R.id.e_date_P)
    void selectEndDate() {
        // This listener never adjusts start, because the picker's minimum date below keeps end
        // from being picked before start's day.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                end.set(Calendar.YEAR, year);
                end.set(Calendar.MONTH, monthOfYear);
                end.set(Calendar.DATE, dayOfMonth);
                setDate(end, e_date_P);
            }
        };
        DatePickerDialog endDate = new DatePickerDialog(activity, date,
                end.get(Calendar.YEAR),
                end.get(Calendar.MONTH),
                end.get(Calendar.DAY_OF_MONTH));
        //end date min date
        endDate.getDatePicker().setMinDate(start.getTimeInMillis() - 1000);
        endDate.show();

    }

    @OnClick(R.id.search)
    void clickOnSearchButton() {
        // The labels are read again so the request sends the dates picked since the last search.
        startDateText = s_date_p.getText().toString();
        endDateText = e_date_P.getText().toString();
        // When offline, only a toast is shown and the previous results stay on screen.
        if (Utils.isOnline(activity)) {
            // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of queuing it
            // behind them. An older task still running finds its lists replaced and discards its
            // results.
            new HistorySynch().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Utils.displayToast(activity, getString(R.string.internet_not_available));
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume schedules an automatic refresh, which only goes ahead when the range still
        // starts today.
        AutoCallApi();

    }

    private void AutoCallApi() {
        // The Handler is created on the UI thread, so run executes there after 300 ms. AsyncTask
        // requires execute to be called from the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Locale.US, as in setDate, so today's text can equal startDateText in any locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                Date date = new Date();
                Log.e("CHECK_Date", sdf.format(date));
                String today = sdf.format(date);
                if (startDateText.equals(today))
                    if (Utils.isOnline(activity)) {
                        new HistorySynch().execute();
                    }
            }
        }, 300);
    }

    private class HistorySynch extends AsyncTask<String, String, String> {
        /**
         * The totals start at zero for each task, so each one sums only the records it received.
         */
        float f_profit = 0, f_withdrawal = 0, f_deposit = 0;
        /**
         * Written in doInBackground and read in onPostExecute. It stays null if the call failed,
         * and the resulting exception in onPostExecute is caught there, so the display is left
         * unchanged.
         */
        SoapObject result;
        /**
         * The closed list this task created. Comparing it with closed tells whether a later task
         * has since replaced the lists.
         */
        private final ArrayList<HistoryModel> ownClosed;

        /**
         * Each task replaces the fragment's lists with fresh empty ones, so the results of an
         * earlier search are dropped, and a task that a later one has replaced shows nothing.
         */
        private HistorySynch() {
            closed = ownClosed = new ArrayList<>();
            deleted = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... special) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetAccountHistoryDetailbyLoginID");
            // The login id is read from the local login table on each request.
            request.addProperty("StrLoginID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
            request.addProperty("StrFromDate", "" + startDateText);
            request.addProperty("StrToDate", "" + endDateText);
            Log.e("Request params", request.toString());

            try {
                // Any failure is only logged, and result then stays null.
                result = Utils.loadServiceObject(request, "GetAccountHistoryDetailbyLoginID");
                Log.e("History response:", result.toString());
            } catch (Exception e) {
                Log.e("error", e.toString());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // A newer task has replaced the lists since this one was created. This task's results
            // are dropped, and the newer task fills the screen.
            if (ownClosed != closed) {
                return;
            }
            try {
                int i = 0;
                // Expects a NewDataSet child holding one SoapObject per record. Children that are
                // not SoapObjects are skipped.
                SoapObject newDataSet = (SoapObject) result.getProperty("NewDataSet");
                if (newDataSet.getPropertyCount() != 0) {

                    if (result.getProperty("NewDataSet") != null) {
                        for (i = 0; i < newDataSet.getPropertyCount(); i++) {
                            Object sync = newDataSet.getProperty(i);
                            if (sync instanceof SoapObject) {
                                SoapObject closeHistory = (SoapObject) sync;
                                HistoryModel data = new HistoryModel();
                                data.setCloseOrderID(closeHistory.getProperty("CloseOrderID").toString());
                                data.setDealNo(closeHistory.getProperty("DealNo").toString());
                                data.setLoginID(closeHistory.getProperty("LoginID").toString());
                                data.setUserName(closeHistory.getProperty("UserName").toString());
                                data.setSymbolID(closeHistory.getProperty("SymbolID").toString());
                                data.setSymbolName(closeHistory.getProperty("SymbolName").toString());
                                data.setRate(closeHistory.getProperty("Rate").toString());
                                data.setIP(closeHistory.getProperty("IP").toString());
                                data.setMac(closeHistory.getProperty("Mac").toString());
                                data.setVolume(closeHistory.getProperty("Volume").toString());
                                data.setOpenTradeDateTime(closeHistory.getProperty("OpenTradeDateTime").toString());
                                data.setSymbolDisplayRateType(closeHistory.getProperty("SymbolDisplayRateType").toString());
                                String tradeType = closeHistory.getProperty("TradeType").toString();
                                data.setTradeType(tradeType);
                                data.setTradeFrom(closeHistory.getProperty("TradeFrom").toString());
                                data.setCloseDateTime(closeHistory.getProperty("CloseDateTime").toString());
                                data.setClosePrice(closeHistory.getProperty("ClosePrice").toString());
                                data.setSource(closeHistory.getProperty("Source").toString());
                                String p_l = closeHistory.getProperty("P_L").toString();
                                data.setP_L(p_l);
                                data.setComment(closeHistory.getProperty("Comment").toString());
                                data.setMargin(closeHistory.getProperty("Margin").toString());
                                // Records are split by the exact text "true": those go to closed,
                                // and any other value, including "false", goes to deleted.
                                String isclose = closeHistory.getProperty("IsClose").toString();
                                if (isclose.equals("true")) {
                                    closed.add(data);
                                } else {
                                    deleted.add(data);
                                }
                                // The trade types listed here add P_L to profit, "Deposit" adds to
                                // deposit, "Withderawl" adds to withdrawal, and any other type
                                // adds to nothing. For example, a Buy with P_L 12.5 and a Deposit
                                // of 100 give profit 12.5, deposit 100 and withdrawal 0. A P_L
                                // that is not a number throws, which skips the remaining records
                                // and the display update.
                                if (tradeType.equals("Buy") || tradeType.equals("Sell") || tradeType.equals("Buy Limit") || tradeType.equals("Sell Limit")) {
                                    f_profit = f_profit + Float.parseFloat(p_l);
                                } else {
                                    if (tradeType.equals("Deposit")) {
                                        f_deposit = f_deposit + Float.parseFloat(p_l);
                                    } else {
                                        if (tradeType.equals("Withderawl")) {
                                            f_withdrawal = f_withdrawal + Float.parseFloat(p_l);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A new adapter makes the pager call getItem again, so its pages receive the lists
                // just filled.
                viewPager.setAdapter(new HistoryAdapter(getChildFragmentManager()));
                // A total shows blue only when it is above zero. Zero and negative totals show
                // red.
                tv_profit_d.setTextColor(f_profit > 0 ? ContextCompat.getColor(activity, R.color.blue) : ContextCompat.getColor(activity, R.color.red));
                tv_deposit_d.setTextColor(f_deposit > 0 ? ContextCompat.getColor(activity, R.color.blue) : ContextCompat.getColor(activity, R.color.red));
                tv_withdrawal_d.setTextColor(f_withdrawal > 0 ? ContextCompat.getColor(activity, R.color.blue) : ContextCompat.getColor(activity, R.color.red));
                tv_withdrawal_d.setText(Utils.getBigNumber(f_withdrawal));
                tv_deposit_d.setText(Utils.getBigNumber(f_deposit));
                tv_profit_d.setText((Utils.getBigNumber(f_profit)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds two pages: position 0 gets closed and any other position gets deleted, matching the
     * tab order. The lists are read when getItem runs, so a page created after a newer task has
     * started gets that task's lists.
     */
    private class HistoryAdapter extends FragmentStatePagerAdapter {

        private HistoryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment childFragment = new HistoryChildFragment();
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putSerializable("symbolDetailsList", closed);
            } else {
                bundle.putSerializable("symbolDetailsList", deleted);
            }
            childFragment.setArguments(bundle);
            return childFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
