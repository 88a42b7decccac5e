/*
 * Hosts the terminal's main screen: a seven-page non-swipeable pager driven by a navigation drawer
 * and bottom tabs, with a logout entry at the end of the drawer. Every navigation path goes
 * through setPagerCurrentPosition, which moves the pager, marks the drawer row and updates the
 * title and tab labels. Alongside the UI it keeps three background services running. It also
 * listens on a "userDetails" broadcast whose codes can force a logout, and on a local broadcast
 * that refreshes the quotes page. Page indexes come from the order of fragments in setupViewPager,
 * and the title map, bottom tabs, notification routing and page-refresh casts all depend on that
 * order.
 */
package com.dalrelia.terminal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.R;
import com.dalrelia.bullion.fragment.BullionBankDetailsFragment;
import com.dalrelia.bullion.fragment.BullionContactFragment;
import com.dalrelia.bullion.fragment.BullionUpdatesFragment;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.adapter.DrawerListAdapterTerminal;
import com.dalrelia.terminal.async.GetAccountLoginDetail;
import com.dalrelia.terminal.fragment.HistoryFragment;
import com.dalrelia.terminal.fragment.QuotesFragment;
import com.dalrelia.terminal.fragment.SettingsFragment;
import com.dalrelia.terminal.fragment.TradeFragment;
import com.dalrelia.terminal.model.NavigationDrawerItemModel;
import com.dalrelia.terminal.services.CalculateProfitAndLoseServices;
import com.dalrelia.terminal.services.GetUserDetailsServices;
import com.dalrelia.terminal.services.LiveRatesServices;
import com.dalrelia.utils.NetworkChangeReceiver;
import com.dalrelia.utils.NonSwipeableViewPager;
import com.dalrelia.utils.ReceiverManager;
import com.dalrelia.utils.Utils;
import com.dalrelia.view.CalibriTextView;
import com.dalrelia.view.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTerminal extends AppCompatActivity {
    private Context context;
    /**
     * SessionManager that supplies the saved name and password and performs the logout.
     */
    private SessionManager sessionManager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.menus)
    NonScrollListView menus;
    @BindView(R.id.viewpager)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.title_text)
    TextView title_text;
    /**
     * Drawer list adapter, not the pager adapter; its last row is the logout entry.
     * preparedMenuItemData sets it, and setPagerCurrentPosition throws (and catches) while it is
     * still null.
     */
    private DrawerListAdapterTerminal adapter;

    //for bottom tab
    @BindView(R.id.tvQuotes)
    CalibriTextView tvQuotes;
    @BindView(R.id.tvTrade)

    CalibriTextView tvTrade;
    @BindView(R.id.tvHistory)

    CalibriTextView tvHistory;
    @BindView(R.id.tvSetting)

    CalibriTextView tvSetting;

    @BindView(R.id.add)
    ImageButton add;
    @BindView(R.id.edit)
    ImageButton edit;
    private NetworkChangeReceiver networkChangeReceiver;

    public void setPagerCurrentPosition(int currentPosition) {
        try {
            // The drawer's last index means logout. It opens the confirm dialog and leaves the
            // pager where it is; every lower index is used as a pager page.
            if (currentPosition != adapter.getCount() - 1)
            {
                mDrawerLayout.closeDrawers();
                viewPager.setCurrentItem(currentPosition, false);
                adapter.selectedPosition(currentPosition);
                adapter.notifyDataSetChanged();
            }
            else
            {
                openLogOutDialog();
            }
            // Runs on the logout path too, for the page the pager still shows.
            maintainVisibilityOfBottomTabTitle(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when adapter is null or the pager call throws, so the header still matches
            // the requested index.
            maintainVisibilityOfBottomTabTitle(currentPosition);
        }
    }

    private void openLogOutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The services and the user-details receiver are stopped first, so the receiver no
                // longer reacts while the logout runs.
                stopService();
                unRegisterReceiver();
                // The saved name and password are read here, before logoutUser runs below.
                new GetAccountLoginDetail(context, "Logout").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sessionManager.getSavedUser("name"), sessionManager.getSavedUser("password"));
                mDrawerLayout.closeDrawers();
                sessionManager.logoutUser(false, "", MainActivityTerminal.this);
                finish();
            }
        });
        // NO only closes the dialog; nothing else changes.
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setTitle("Logout!");
        alertDialog.setMessage("Are you sure you want to logout?");

        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_terminal);
        ButterKnife.bind(this);
        context = this;
        sessionManager = new SessionManager(context);
        // Pager first, drawer adapter second; setPagerCurrentPosition below needs both.
        setupViewPager();

        preparedMenuItemData();

        if (getIntent().hasExtra("notification_type")) {
            // Notification type "1" opens page 3 (Updates) and "3" opens page 1 (Trade). Any other
            // type, or no extra at all, opens page 0 (Quotes).
            if (getIntent().getStringExtra("notification_type").equals("1")) {
                setPagerCurrentPosition(3);
            } else if (getIntent().getStringExtra("notification_type").equals("3")) {
                setPagerCurrentPosition(1);

            } else {
                setPagerCurrentPosition(0);
            }
        } else {

            setPagerCurrentPosition(0);
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        // Both branches register the same filter. Below API 23 nothing is registered, and
        // onDestroy then unregisters nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(networkChangeReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        // A local broadcast with this action refreshes the quotes page through
        // internetConnectionReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(internetConnectionReceiver, new IntentFilter("INTERNET_AVAILABILITY_FILTER"));
        // Unregister-then-register and stop-then-start give each launch a single receiver and
        // freshly started services, not ones left over from an earlier instance.
        unRegisterReceiver();
        registerReceiver();
        stopService();
        startService();

    }

    @Override
    public void onBackPressed() {
        // From any other page, Back returns to Quotes instead of leaving the activity.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        }else {
            setPagerCurrentPosition(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Also runs right after onCreate. Both calls check whether the service or receiver
            // already exists, so no duplicates are made.
            startService();
            registerReceiver();
            Log.e("lifeCycle", "onResume: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preparedMenuItemData() {

        try {
            String[] menuTitles = getResources()
                    .getStringArray(R.array.nav_drawer_title);

            // nav drawer icons from resources
            TypedArray navMenuIcons = getResources()
                    .obtainTypedArray(R.array.nav_drawer_icons);

            ArrayList<NavigationDrawerItemModel> navigationDrawerItemModel = new ArrayList<NavigationDrawerItemModel>();

            // adding nav drawer items to array
            for (int i = 0; i < navMenuIcons.length(); i++) {
                // getResourceId gives -1 for an icon entry that is not a resource reference.
                navigationDrawerItemModel.add(new NavigationDrawerItemModel(menuTitles[i], navMenuIcons.getResourceId(i, -1)));
            }
            navMenuIcons.recycle();
            menus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position is used directly as a pager index, so drawer rows must
                    // follow the page order in setupViewPager, with logout last.
                    setPagerCurrentPosition(position);
                }
            });

            // setting the nav drawer list adapter
            adapter = new DrawerListAdapterTerminal(context, navigationDrawerItemModel);
            menus.setAdapter(adapter);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ivMenu)
    public void openMenu() {
        try {
            mDrawerLayout.openDrawer(Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
             /*Unregister Network receiver*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                unregisterReceiver(networkChangeReceiver);
            }
            // All three unregisters share one try, so a failure in the first one skips the other
            // two.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(internetConnectionReceiver);
            unRegisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({ R.id.add, R.id.edit})
    void symbolAddOrRemove(View view) {
        // The add and edit buttons are visible only on page 0, as set by
        // maintainVisibilityOfBottomTabTitle.
        switch (view.getId()) {
            case R.id.add:
                startActivity(new Intent(context, SymbolAddActivity.class));
                overridePendingTransition(R.anim.push_up_in, R.anim.stable);

                break;

            case R.id.edit:

                startActivity(new Intent(context, SymbolRemoveActivity.class));
                overridePendingTransition(R.anim.push_up_in, R.anim.stable);
                break;

        }
    }

     /*
    * Start All Service if Not Run
    * */

    public void startService() {
        try {
            // Each service is started only when Utils.isMyServiceRunning reports that it is
            // absent.
            if (!Utils.isMyServiceRunning(context, GetUserDetailsServices.class)) {
                startService(new Intent(context, GetUserDetailsServices.class));
            }
            if (!Utils.isMyServiceRunning(context, LiveRatesServices.class)) {
                startService(new Intent(context, LiveRatesServices.class));
            }
            if (!Utils.isMyServiceRunning(context, CalculateProfitAndLoseServices.class)) {
                startService(new Intent(context, CalculateProfitAndLoseServices.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
    * Stop All Service
    * */

    public void stopService() {
        try {

            // All three are stopped unconditionally; stopping a service that is not running just
            // returns false.
            stopService(new Intent(this, LiveRatesServices.class));
            stopService(new Intent(this, GetUserDetailsServices.class));
            stopService(new Intent(this, CalculateProfitAndLoseServices.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receive user details from Intent Filter
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                if (intent.hasExtra("userData")) {

                    // The payload is checked on a new thread. unRegisterReceiver and stopService
                    // run there, and only the logout is posted back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String response = intent.getStringExtra("userData");
                            // A first character of 2, 3, 4 or 5 forces a logout, and the rest of
                            // the string becomes the message: "3abc" logs out with "abc". Any
                            // other first character, or an empty string, is ignored.
                            if (!response.isEmpty() && (response.substring(0, 1).equals("2") || response.substring(0, 1).equals("3") || response.substring(0, 1).equals("4") || response.substring(0, 1).equals("5"))) {
                                unRegisterReceiver();
                                stopService();
                                // logoutUser receives the activity, so it is run on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            sessionManager.logoutUser(true, response.substring(1), MainActivityTerminal.this);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * User details listener Register
     */
    private void registerReceiver(){
        try {
            // ReceiverManager tracks registrations, so the repeated calls from onCreate and
            // onResume register this receiver only once.
            if(!ReceiverManager.init(this).isReceiverRegistered(broadcastReceiver))
                ReceiverManager.init(this).registerReceiver(broadcastReceiver, new IntentFilter("userDetails"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * User details listener UnRegister
     */
    private void unRegisterReceiver(){
        try {
            ReceiverManager.init(MainActivityTerminal.this).unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Add Page in view pager for main activity
     */
    private void setupViewPager() {
        // The order of addFragment calls fixes page indexes 0 to 6, which are used throughout this
        // class.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new QuotesFragment());
        adapter.addFragment(new TradeFragment());
        adapter.addFragment(new HistoryFragment());
        adapter.addFragment(new BullionUpdatesFragment());
        adapter.addFragment(new BullionBankDetailsFragment());
        adapter.addFragment(new BullionContactFragment());

        adapter.addFragment(new SettingsFragment());
        viewPager.setAdapter(adapter);
        try {
            // A limit of 6 with seven pages keeps every page alive, so the fragment instances cast
            // in onPageSelected stay the ones on screen.
            viewPager.setOffscreenPageLimit(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // getItem returns the stored list instance, which instantiateItem keeps the same
                // object the pager shows on that page, also after the activity is recreated.
                Fragment fragment = ((ViewPagerAdapter) viewPager.getAdapter()).getItem(position);

                // Pages 0 and 2 are not refreshed on selection; internetConnectionReceiver
                // refreshes page 0 instead.
                if (position == 1) {
                    ((TradeFragment) fragment).refreshData();
                } else if (position == 3) {
                    ((BullionUpdatesFragment) fragment).refreshData();
                } else if (position == 4) {
                    ((BullionBankDetailsFragment) fragment).refreshData();
                } else if (position == 5) {
                    ((BullionContactFragment) fragment).refreshData();
                } else if (position == 6) {
                    ((SettingsFragment) fragment).refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

     /* class for viewPagerAdapter */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragments in page order. All of them are added before setAdapter, and getCount
         * is their number.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated activity's pager shows the fragments the manager restored, not the new
            // ones added in setupViewPager, so the list keeps the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There are no page titles; the header text comes from
            // maintainVisibilityOfBottomTabTitle.
            return null;
        }
    }


    /*
    * Maintain bottom tab visibility
    * */
    private void maintainVisibilityOfBottomTabTitle(int indexPos) {
        try{
            // Index 1, for example, sets the title "Trade", shows only tvTrade and hides add and
            // edit. Pages 3 to 5 show no bottom label at all.
            title_text.setText(indexPos == 0 ? "Liverate" : indexPos == 1 ? "Trade" : indexPos == 2 ? "History" : indexPos == 3 ? "Updates" : indexPos == 4 ? "Bank Details" : indexPos == 5 ? "Contact Us" : indexPos == 6 ? "Setting" : "");
            tvQuotes.setVisibility(indexPos == 0 ? View.VISIBLE : View.GONE);
            tvTrade.setVisibility(indexPos == 1 ? View.VISIBLE : View.GONE);
            tvHistory.setVisibility(indexPos == 2 ? View.VISIBLE : View.GONE);
            tvSetting.setVisibility(indexPos == 6 ? View.VISIBLE : View.GONE);
            add.setVisibility(indexPos == 0 ? View.VISIBLE : View.GONE);
            edit.setVisibility(indexPos == 0 ? View.VISIBLE : View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @OnClick(R.id.clQuotes)
    void clickOnQuotesButton() {
        setPagerCurrentPosition(0);
    }

    @OnClick(R.id.clTrades)
    void clickOnTradeButton() {
        setPagerCurrentPosition(1);
    }

    @OnClick(R.id.clHistory)
    void clickOnHistoryButton() {
        setPagerCurrentPosition(2);
    }

    @OnClick(R.id.clSetting)
    void clickOnSettingButton() {

        // Settings is pager page 6, the last fragment added in setupViewPager.
        setPagerCurrentPosition(6);
    }

    /*
     * Refresh the quotes page when internet availability changes
     * */

    BroadcastReceiver internetConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Index 0 must hold QuotesFragment, the first fragment added in setupViewPager;
                // any other type fails the cast and is caught.
                ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                QuotesFragment liverate_fragment = (QuotesFragment) adapter.getItem(0);
                liverate_fragment.refreshData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
}
