/*
 * Hosts the bullion screens: a five-page ViewPager (live rates, updates, bank details, contact,
 * login) with icon-only tabs, a scrolling marquee, a no-internet banner and a floating call
 * button. onCreate restarts the live rates service, builds the pager, registers a local receiver
 * for INTERNET_AVAILABILITY_FILTER broadcasts and picks the start page from a notification extra.
 * Page changes and connectivity broadcasts both re-fetch contact details when online and tell the
 * shown fragment to refresh. Contact details come from a SOAP call on a background task and are
 * cached in SessionManager preferences, which the marquee, the call button and the booking dialog
 * then read. onDestroy undoes the receivers and stops the service.
 */
package com.dalrelia.bullion.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.dalrelia.R;
import com.dalrelia.bullion.fragment.BullionBankDetailsFragment;
import com.dalrelia.bullion.fragment.BullionContactFragment;
import com.dalrelia.bullion.fragment.BullionLiveRatesFragment;
import com.dalrelia.bullion.fragment.BullionUpdatesFragment;
import com.dalrelia.bullion.services.BullionLiveRatesServicesNew;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.fragment.LoginFragment;
import com.dalrelia.utils.NetworkChangeReceiver;
import com.dalrelia.utils.ScrollTextView;
import com.dalrelia.utils.Utils;
import com.dalrelia.view.MovableFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class BullionBaseActivity extends AppCompatActivity {

    private static final String TAG = BullionBaseActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and used for preferences, dialogs, network checks and
     * inflation.
     */
    private Context context;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.tvMarquee)
    ScrollTextView tvMarquee;
    @BindView(R.id.llNoInterNet)
    LinearLayout llNoInterNet;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.fbContactUs)
    MovableFloatingActionButton fbContactUs;
    /**
     * Registered for system connectivity changes in registerNetworkBroadcastForNougat and
     * unregistered in onDestroy.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Listens on the local INTERNET_AVAILABILITY_FILTER action; it is built in receiverForInternet
     * and must exist before onCreate registers it.
     */
    private BroadcastReceiver internetConnectionReceiver;
    private SessionManager sessionManager;
    /**
     * Tab icons in page order; setupTabIcons gives tab i the icon at index i, so this order must
     * match the order of setupViewPager.
     */
    private int[] tabsIcon = {
            R.drawable.live_rates_selector,
            R.drawable.update_selector,
            R.drawable.bank_selector,
            R.drawable.contact_selector,
            R.drawable.login_selector
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bullion_base);

        try {

            ButterKnife.bind(this);
            context = this;
            sessionManager = new SessionManager(context);

            // Stopping first and then starting restarts the live rates service each time the
            // activity is created, because startService skips the start when the service is
            // already running.
            stopService();
            startService();

            // initUi attaches the adapter, so it has to run before the setCurrentItem calls below
            // and before any broadcast reaches the receiver, which casts that adapter.
            initUi();
            receiverForInternet();
            LocalBroadcastManager.getInstance(context).registerReceiver(internetConnectionReceiver, new IntentFilter("INTERNET_AVAILABILITY_FILTER"));

            // A notification_type of "1" opens the updates page (index 1); "3", any other value or
            // no extra at all opens live rates (index 0).
            if (getIntent().hasExtra("notification_type")) {

                if (getIntent().getStringExtra("notification_type").equals("1")) {
                    viewPager.setCurrentItem(1);
                } else if (getIntent().getStringExtra("notification_type").equals("3")) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(0);
                }

            } else {
                viewPager.setCurrentItem(0);
            }

            // When the launching intent flags a forced logout, the LogoutUserMSG text from the
            // same intent is shown in an alert.
            if (getIntent().hasExtra("LogoutUserFromApp") && getIntent().getBooleanExtra("LogoutUserFromApp", false)) {
                Utils.Alert(context, getIntent().getStringExtra("LogoutUserMSG"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try block, so the hint check still runs when setup above throws.
        showHintView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Starts the service again on each return to the foreground, but only if it is not
            // already running.
            startService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        try {

            // Back leaves the activity only from the live rates page; from any other page it first
            // returns to page 0.
            if (viewPager.getCurrentItem() == 0) {
                super.onBackPressed();
            } else {
                viewPager.setCurrentItem(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUi() {
        setupViewPager();
        // Tabs must be linked to the pager before setupTabIcons, which looks up tabs 0 to 4 by
        // index.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        viewPager.setCurrentItem(0);

        try {
            // With five pages and a limit of four on each side, every page is kept alive once
            // created, so the casts in the listener below get live fragments.
            viewPager.setOffscreenPageLimit(4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each page change re-fetches contact details when online, which also refreshes
                // the marquee once the reply arrives.
                if (Utils.isOnline(context)) {
                    getContactDetails();
                }

                // getItem returns the instance the pager holds, so each cast below relies on the
                // page order set in setupViewPager.
                ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
                Fragment fragment = viewPagerAdapter.getItem(position);

                //Live Rates
                if (position == 0) {

                    BullionLiveRatesFragment liveRatesFragment = (BullionLiveRatesFragment) fragment;
                    liveRatesFragment.refreshData();
                    maintainVisibilityOfInternetView();

                } else if (position == 1) {

                    BullionUpdatesFragment bullionUpdatesFragment = (BullionUpdatesFragment) fragment;
                    bullionUpdatesFragment.refreshData();
                    maintainVisibilityOfInternetView();

                } else if (position == 2) {

                    BullionBankDetailsFragment bullionBankDetailsFragment = (BullionBankDetailsFragment) fragment;
                    bullionBankDetailsFragment.refreshData();

                    maintainVisibilityOfInternetView();

                } else if (position == 3) {

                    BullionContactFragment bullionContactFragment = (BullionContactFragment) fragment;
                    bullionContactFragment.refreshData();

                    maintainVisibilityOfInternetView();

                } else if (position == 4) {

                    // The login page (index 4) has no refresh call; only the banner is updated.
                    maintainVisibilityOfInternetView();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Created here and registered two lines below; onDestroy unregisters it.
        networkChangeReceiver = new NetworkChangeReceiver();
        updateMarqueeData();
        registerNetworkBroadcastForNougat();

    }

    @OnClick(R.id.fbContactUs)
    void clickOnContactUsButton() {
        // A stored mobile_number of "0" turns calling off, while an empty stored value passes this
        // check. Before dialling, every character other than digits and plus is stripped, e.g.
        // "(555) 012-3456" becomes "5550123456".
        if (!sessionManager.getPreferences("mobile_number", "").equalsIgnoreCase("0")) {
            Utils.call(context, sessionManager.getPreferences("mobile_number", "5550123456").replaceAll("[^0-9+]", ""));
        } else {
            Toast.makeText(context, "Booking number disable from admin", Toast.LENGTH_SHORT).show();
        }
    }


    private void setupViewPager() {
        // The add order fixes page indices 0 to 4, which the page listener, the internet receiver,
        // tabsIcon and the notification routing in onCreate all rely on.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BullionLiveRatesFragment());
        adapter.addFragment(new BullionUpdatesFragment());
        adapter.addFragment(new BullionBankDetailsFragment());
        adapter.addFragment(new BullionContactFragment());
        adapter.addFragment(new LoginFragment());
        viewPager.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    private void setupTabIcons() {

        try {

            // Every tab uses the same row layout with only its icon changed; getPageTitle returns
            // null, so the tabs show no text.
            View tabLiveRates = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ImageView ivTab1 = tabLiveRates.findViewById(R.id.ivTab);
            ivTab1.setImageResource(tabsIcon[0]);
            tabLayout.getTabAt(0).setCustomView(tabLiveRates);

            View tabUpdates = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ImageView ivTab2 = tabUpdates.findViewById(R.id.ivTab);
            ivTab2.setImageResource(tabsIcon[1]);
            tabLayout.getTabAt(1).setCustomView(tabUpdates);

            View tabBankDetails = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ImageView ivTab3 = tabBankDetails.findViewById(R.id.ivTab);
            ivTab3.setImageResource(tabsIcon[2]);
            tabLayout.getTabAt(2).setCustomView(tabBankDetails);

            View tabContact = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ImageView ivTab4 = tabContact.findViewById(R.id.ivTab);
            ivTab4.setImageResource(tabsIcon[3]);
            tabLayout.getTabAt(3).setCustomView(tabContact);

            View tabLogin = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ImageView ivTab5 = tabLogin.findViewById(R.id.ivTab);
            ivTab5.setImageResource(tabsIcon[4]);
            tabLayout.getTabAt(4).setCustomView(tabLogin);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows up to four cached booking numbers, each of which dials itself when tapped, then
     * refreshes the cache in the background when online. Numbers fetched by that refresh appear
     * only the next time the dialog is opened, because the texts are set once here.
     */
    @SuppressLint("RestrictedApi")
    private void openBookingNumberDialog() {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_booking_number);
            // If this line or any lookup below throws, the dialog is not shown, but the refresh
            // after the catch still runs.
            dialog.getWindow().setWindowAnimations(R.style.PauseDialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            AppCompatTextView header = dialog.findViewById(R.id.Header);
            header.setPaintFlags(header.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            final AppCompatTextView booking_no1 = dialog.findViewById(R.id.booking_no1);
            final AppCompatTextView booking_no2 = dialog.findViewById(R.id.booking_no2);
            final AppCompatTextView booking_no3 = dialog.findViewById(R.id.booking_no3);
            final AppCompatTextView booking_no4 = dialog.findViewById(R.id.booking_no4);
            AppCompatTextView tvNoBookingNumberAvailable = dialog.findViewById(R.id.tvNoBookingNumberAvailable);

            booking_no1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, booking_no1.getText().toString().replaceAll("[^0-9+]", ""));
                }
            });

            booking_no2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, booking_no2.getText().toString().replaceAll("[^0-9+]", ""));
                }
            });

            booking_no3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, booking_no3.getText().toString().replaceAll("[^0-9+]", ""));
                }
            });

            booking_no4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, booking_no4.getText().toString().replaceAll("[^0-9+]", ""));
                }
            });

            String bookingOne = sessionManager.getPreferences("bookingOne", "");
            String bookingTwo = sessionManager.getPreferences("bookingTwo", "");
            String bookingThree = sessionManager.getPreferences("bookingThree", "");
            String bookingFour = sessionManager.getPreferences("bookingFour", "");

            // The "none available" message shows only when all four numbers are empty.
            if (Utils.isDataEmpty(bookingOne) && Utils.isDataEmpty(bookingTwo) && Utils.isDataEmpty(bookingThree) && Utils.isDataEmpty(bookingFour)) {
                tvNoBookingNumberAvailable.setVisibility(View.VISIBLE);
            } else {
                tvNoBookingNumberAvailable.setVisibility(View.GONE);
            }

            // Each row is hidden when its number is empty, so the visible rows can have gaps, e.g.
            // only the second and fourth rows shown.
            booking_no1.setVisibility(Utils.isDataEmpty(bookingOne) ? View.GONE : View.VISIBLE);
            booking_no1.setText(bookingOne);
            booking_no2.setVisibility(Utils.isDataEmpty(bookingTwo) ? View.GONE : View.VISIBLE);
            booking_no2.setText(bookingTwo);
            booking_no3.setVisibility(Utils.isDataEmpty(bookingThree) ? View.GONE : View.VISIBLE);
            booking_no3.setText(bookingThree);
            booking_no4.setVisibility(Utils.isDataEmpty(bookingFour) ? View.GONE : View.VISIBLE);
            booking_no4.setText(bookingFour);

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Utils.isOnline(context)) {
            getContactDetails();
        }
    }


    /**
     * Calls the SOAP service off the main thread and caches the reply's fields on the main thread.
     * A failed call leaves result empty, so the split in onPostExecute has no second part, that
     * index throws and is caught, and the cached values stay as they were.
     */
    @SuppressLint("StaticFieldLeak")
    private void getContactDetails() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            protected String doInBackground(Void... voids) {

                String result = "";
                // The namespace and method name must match the web service operation; the same
                // name is passed to loadServiceForBullion as the action.
                SoapObject request = new SoapObject("http://tempuri.org/", "GetBooking_Contactdetail");
                Log.e(TAG, request.toString());

                try {
                    result = Utils.loadServiceForBullion(request, "GetBooking_Contactdetail");
                    Log.e(TAG, "Contact Details: " + result);

                } catch (Exception exception) {
                    Log.e(TAG, exception.toString());
                    exception.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                try {


                    // Response: "<header>^field~~field~~..."
                    String[] arrResponseSplited = response.split("\\^");
                    // The -1 limit keeps trailing empty fields, so empty booking or address fields
                    // still count toward the length check below.
                    String[] arr = arrResponseSplited[1].split("~~", -1);

                    // At least 11 fields are needed because index 10 is read, and a shorter reply
                    // changes nothing; extra fields are ignored. E.g.
                    // "x^a~~b~~c~~d~~e~~f~~g~~h~~i~~j~~k" maps a to d to the booking numbers, e to
                    // the marquee, f to the call number, g to i to the emails and j and k to the
                    // addresses.
                    if (arr.length > 10) {

                        sessionManager.setPreference("bookingOne", arr[0]);
                        sessionManager.setPreference("bookingTwo", arr[1]);
                        sessionManager.setPreference("bookingThree", arr[2]);
                        sessionManager.setPreference("bookingFour", arr[3]);
                        sessionManager.setPreference("marquee", arr[4]);

                        sessionManager.setPreference("mobile_number", arr[5]);
                        sessionManager.setPreference("emailOne", arr[6]);
                        sessionManager.setPreference("emailTwo", arr[7]);
                        sessionManager.setPreference("emailThree", arr[8]);

                        sessionManager.setPreference("addressOne", arr[9]);
                        sessionManager.setPreference("addressTwo", arr[10]);


                        // Runs after the marquee preference is saved, so the banner shows the new
                        // text.
                        updateMarqueeData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.execute();

    }


    /**
     * Restarts scrolling only when the saved text differs from the shown text, so repeated
     * refreshes with the same text do not reset the scroll. Visibility is set on every call, and
     * empty text hides the marquee.
     */
    private void updateMarqueeData() {

        if (!tvMarquee.getText().toString().equalsIgnoreCase(sessionManager.getPreferences("marquee", ""))) {
            tvMarquee.setText(sessionManager.getPreferences("marquee", ""));
            tvMarquee.startScroll();
        }
        tvMarquee.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("marquee", "")) ? View.GONE : View.VISIBLE);

    }


    private void receiverForInternet() {
        internetConnectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try {

                    // Updates the banner first, so it changes even if a cast below throws.
                    maintainVisibilityOfInternetView();

                    // ACTION carries the connection state; a missing extra counts as disconnected,
                    // and then only the banner changes.
                    Boolean isConnected = intent.getBooleanExtra("ACTION", false);

                    ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
                    Fragment fragment = viewPagerAdapter.getItem(viewPager.getCurrentItem());


                    if (isConnected) {

                        // Live rates refresh on every reconnect, whatever page is shown.
                        BullionLiveRatesFragment liveRatesFragment = (BullionLiveRatesFragment) viewPagerAdapter.getItem(0);
                        liveRatesFragment.refreshData();

                        // On page 0 the live rates are already refreshed above, so only contact
                        // details are fetched; page 4 gets nothing more.
                        if (viewPager.getCurrentItem() == 0) {

                            if (Utils.isOnline(context)) {
                                getContactDetails();
                            }

                        } else if (viewPager.getCurrentItem() == 1) {

                            BullionUpdatesFragment updatesFragment = (BullionUpdatesFragment) fragment;
                            updatesFragment.refreshData();

                        } else if (viewPager.getCurrentItem() == 2) {

                            BullionBankDetailsFragment bankDetailsFragment = (BullionBankDetailsFragment) fragment;
                            bankDetailsFragment.refreshData();

                        } else if (viewPager.getCurrentItem() == 3) {

                            BullionContactFragment contactFragment = (BullionContactFragment) fragment;
                            contactFragment.refreshData();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    private void registerNetworkBroadcastForNougat() {
        // The condition holds on Marshmallow and later, so on older versions nothing is registered
        // here.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }


    protected void unregisterNetworkChanges() {
        try {
            // On versions where nothing was registered, unregisterReceiver throws
            // IllegalArgumentException, which is caught here.
            unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Undoes the registrations made in onCreate and initUi and stops the service, so rates
            // stop updating once the activity is gone.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(internetConnectionReceiver);
            unregisterNetworkChanges();
            stopService();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // The "no internet" banner is only shown on the live rates page
    private void maintainVisibilityOfInternetView() {
        // E.g. offline on page 0 shows the banner; online on page 0, or any state on another page,
        // hides it.
        llNoInterNet.setVisibility(viewPager.getCurrentItem() == 0 ? (Utils.isOnline(context) ? View.GONE : View.VISIBLE) : View.GONE);

    }


    /**
     * Fragments are built once in setupViewPager; instantiateItem keeps the instances the pager
     * really shows (after a recreation, the restored ones), and getItem returns those, which the
     * activity casts and calls directly.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds one fragment per page in add order; instantiateItem replaces entries in place, so
         * the size always equals the number of addFragment calls.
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // set replaces an entry and does not add one, so every fragment must be added before
            // the pager first instantiates a page, as setupViewPager does before setAdapter.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    private void showHintView() {

        // The flag defaults to true, so the hint appears on first launch and keeps appearing until
        // it is cleared.
        if (sessionManager.getPreferences("isShowHintScreen", true)) {


            // A single target points at the call button and cannot be cancelled; only finishing
            // the sequence clears the flag.
            new TapTargetSequence(this)
                    .targets(
                            TapTarget.forView(fbContactUs, "Booking Number", "Tap here to open list of Booking number.")
                                    .outerCircleColor(R.color.semi_transparent)
                                    .targetCircleColor(R.color.white)
                                    .descriptionTextColor(R.color.white)
                                    .titleTextColor(R.color.white)
                                    .tintTarget(false)
                                    .cancelable(false)

                    )
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {

                            sessionManager.setPreference("isShowHintScreen", false);

                        }

                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                        }
                    }).start();
        }

    }


    /**
     * Checks whether the service is running first, so onResume does not send a repeat start.
     */
    public void startService() {

        try {
            if (!Utils.isMyServiceRunning(context, BullionLiveRatesServicesNew.class)) {
                startService(new Intent(context, BullionLiveRatesServicesNew.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Stopping a service that is not running has no effect, so onCreate calls this before
     * startService on every launch.
     */
    public void stopService() {
        try {
            stopService(new Intent(this, BullionLiveRatesServicesNew.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
