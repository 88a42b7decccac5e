/*
 * Shows a contact screen of booking numbers, a phone number, emails and addresses from a SOAP
 * service, plus a feedback form posted to the same service. onCreateView starts a background fetch
 * when online and at once shows whatever contact fields sessionManager already holds. A successful
 * fetch is split into fields, saved back to sessionManager and redrawn by setDataToUI. The
 * feedback button validates the form in order and sends it with the device's local IP, clearing
 * the form only on a reply other than empty or "0". Tapping a phone or booking number dials it
 * with all but digits and "+" removed.
 */
package com.dalrelia.bullion.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class BullionContactFragment extends Fragment {
    private static final String TAG = "BullionContactFragment";
    /**
     * Set in onAttach and used by every toast, color lookup and connectivity check, so none of
     * them may run before the fragment is attached.
     */
    private Context context;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.etEmail)
    AppCompatEditText etEmail;
    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.etMessage)
    AppCompatEditText etMessage;
    @BindView(R.id.etSubject)
    AppCompatEditText etSubject;
    @BindView(R.id.tvAddressone)
    TextView tvAddressone;
    @BindView(R.id.tvAddressTwo)
    TextView tvAddressTwo;
    @BindView(R.id.tvEmailTwo)
    TextView tvEmailTwo;
    @BindView(R.id.tvEmailOne)
    TextView tvEmailOne;
    @BindView(R.id.tvEmailThree)
    TextView tvEmailThree;
    @BindView(R.id.tvPhoneOne)
    TextView tvPhoneOne;
    @BindView(R.id.tvBookingOne)
    TextView tvBookingOne;
    @BindView(R.id.tvBookingTwo)
    TextView tvBookingTwo;
    @BindView(R.id.tvBookingThree)
    TextView tvBookingThree;
    @BindView(R.id.tvBookingFour)
    TextView tvBookingFour;
    @BindView(R.id.llAddressView)
    LinearLayout llAddressView;
    @BindView(R.id.llBookingView)
    LinearLayout llBookingView;
    @BindView(R.id.llEmailView)
    LinearLayout llEmailView;
    @BindView(R.id.llPhoneView)
    LinearLayout llPhoneView;
    /**
     * onPostExecute writes the contact fields here and setDataToUI reads them back, so the screen
     * shows the last stored values until a new fetch succeeds.
     */
    private SessionManager sessionManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public BullionContactFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bullion_contact, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before getContactDetails and setDataToUI run, as both use it.
        sessionManager = new SessionManager(context);
        if (Utils.isOnline(context)) {
            getContactDetails();
        } else {
            Utils.displayToast(context, getString(R.string.internet_not_available));
        }
        // Runs right away rather than waiting for the fetch, so stored fields appear at once; the
        // fetch calls it again when it succeeds.
        setDataToUI();
        return view;
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: name, email present,
     * email valid, phone, message, then connectivity. Subject is sent unchecked.
     */
    @OnClick(R.id.btnSubmit)
    @SuppressLint({"NewApi"})
    void clickOnSendFeedbackMessage() {
        String name = etName.getText().toString();
        String email = etEmail.getText().toString();
        String subject = etSubject.getText().toString();
        String phone = etPhone.getText().toString();
        String message = etMessage.getText().toString();
        if (name.isEmpty()) {
            Utils.displayToast(context, getString(R.string.required_name));
        } else {
            if (email.isEmpty()) {
                Utils.displayToast(context, getString(R.string.required_e_mail));
            } else {
                if (!Utils.isValidEmail(email)) {
                    Utils.displayToast(context, getString(R.string.valid_email));
                } else {
                    // The phone is optional, but when given it must be exactly 10 characters: ""
                    // and "0123456789" pass, "12345" fails. Only the length is checked, not
                    // whether the characters are digits.
                    if (phone.isEmpty() || phone.length() == 10) {
                        if (message.isEmpty()) {
                            Utils.displayToast(context, getString(R.string.required_feedback_message));
                        } else {
                            if (Utils.isOnline(context)) {
                                giveFeedBack(name, email, subject, phone, message);
                            } else {
                                Utils.displayToast(context, getString(R.string.internet_not_available));
                            }
                        }
                    } else {
                        Utils.displayToast(context, getString(R.string.required_mobile_number));
                    }
                }
            }
        }
    }

    @OnClick(R.id.tvPhoneOne)
    void clickOnPhoneOne() {
        // Keeps only digits and "+", so "+1 (555) 010-0199" dials "+15550100199"; the booking
        // handlers below do the same for their numbers.
        Utils.call(context, tvPhoneOne.getText().toString().replaceAll("[^0-9+]", ""));
    }


    @OnClick(R.id.tvBookingOne)
    void clickOnBookingNumberOne() {
        Utils.call(context, tvBookingOne.getText().toString().replaceAll("[^0-9+]", ""));
    }

    @OnClick(R.id.tvBookingTwo)
    void clickOnBookingNumberTwo() {
        Utils.call(context, tvBookingTwo.getText().toString().replaceAll("[^0-9+]", ""));
    }

    @OnClick(R.id.tvBookingThree)
    void clickOnBookingNumberThree() {
        Utils.call(context, tvBookingThree.getText().toString().replaceAll("[^0-9+]", ""));
    }

    @OnClick(R.id.tvBookingFour)
    void clickOnBookingNumberFour() {
        Utils.call(context, tvBookingFour.getText().toString().replaceAll("[^0-9+]", ""));
    }


    @SuppressLint("StaticFieldLeak")
    private void getContactDetails() {
        // doInBackground makes the SOAP call off the main thread; onPostExecute runs back on the
        // main thread, where preferences and views are updated.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = "";
                // Namespace and method name of the SOAP call; the same method name is passed to
                // Utils.loadServiceForBullion.
                SoapObject soapObject = new SoapObject("http://tempuri.org/", "GetBooking_Contactdetail");
                Log.e(TAG, soapObject.toString());
                try {
                    // On any failure the result stays "", which onPostExecute cannot split into
                    // two parts, so nothing is stored.
                    result = Utils.loadServiceForBullion(soapObject, "GetBooking_Contactdetail");
                    Log.e(TAG, "Contact Details: " + result);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                try {
                    // The reply is expected as parts separated by "^", with the fields in the
                    // second part. A reply without "^" throws here, and the catch leaves the
                    // stored values unchanged. The -1 limit keeps trailing empty fields, so
                    // "x^a~~b~~" gives "a", "b" and "", and an empty last address still counts
                    // toward the length check.
                    String data = response.split("\\^")[1];
                    String[] details = data.split("~~", -1);
                    // Indexes 0 to 10 are read below, so at least eleven fields are needed; index
                    // 4 is never used.
                    if (details.length>10) {
                        // Each stored key, such as "mobile_number" for details[5], is the key
                        // setDataToUI reads back.
                        sessionManager.setPreference("bookingOne", details[0]);
                        sessionManager.setPreference("bookingTwo", details[1]);
                        sessionManager.setPreference("bookingThree", details[2]);
                        sessionManager.setPreference("bookingFour", details[3]);
                        sessionManager.setPreference("mobile_number", details[5]);
                        sessionManager.setPreference("emailOne", details[6]);
                        sessionManager.setPreference("emailTwo", details[7]);
                        sessionManager.setPreference("emailThree", details[8]);
                        sessionManager.setPreference("addressOne", details[9]);
                        sessionManager.setPreference("addressTwo", details[10]);
                        // Redraws from the values just stored.
                        setDataToUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        task.execute();
    }

    /**
     * Reads every field from sessionManager. A section layout is hidden only when all of its
     * fields are empty, and each field's own view is hidden when that field is empty. A section
     * with one of three emails set therefore shows just that email.
     */
    private void setDataToUI() {

        if (Utils.isDataEmpty(sessionManager.getPreferences("addressOne", ""))
                && Utils.isDataEmpty(sessionManager.getPreferences("addressTwo", ""))) {
            llAddressView.setVisibility(View.GONE);
        } else {
            llAddressView.setVisibility(View.VISIBLE);
        }

        if (Utils.isDataEmpty(sessionManager.getPreferences("emailOne", ""))
                && Utils.isDataEmpty(sessionManager.getPreferences("emailTwo", ""))
                && Utils.isDataEmpty(sessionManager.getPreferences("emailThree", ""))) {
            llEmailView.setVisibility(View.GONE);
        } else {
            llEmailView.setVisibility(View.VISIBLE);
        }

        if (Utils.isDataEmpty(sessionManager.getPreferences("mobile_number", ""))) {
            llPhoneView.setVisibility(View.GONE);
        } else {
            llPhoneView.setVisibility(View.VISIBLE);
        }

        if (Utils.isDataEmpty(sessionManager.getPreferences("bookingOne", ""))
                && Utils.isDataEmpty(sessionManager.getPreferences("bookingTwo", ""))
                && Utils.isDataEmpty(sessionManager.getPreferences("bookingThree", ""))
                && Utils.isDataEmpty(sessionManager.getPreferences("bookingFour", ""))) {
            llBookingView.setVisibility(View.GONE);
        } else {
            llBookingView.setVisibility(View.VISIBLE);
        }

        tvAddressone.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("addressOne", "")) ?
                View.GONE : View.VISIBLE);
        tvAddressTwo.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("addressTwo", "")) ?
                View.GONE : View.VISIBLE);
        tvEmailOne.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("emailOne", "")) ?
                View.GONE : View.VISIBLE);
        tvEmailTwo.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("emailTwo", "")) ?
                View.GONE : View.VISIBLE);
        tvEmailThree.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("emailThree", "")) ?
                View.GONE : View.VISIBLE);
        tvPhoneOne.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("mobile_number", "")) ?
                View.GONE : View.VISIBLE);
        tvBookingOne.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("bookingOne", "")) ?
                View.GONE : View.VISIBLE);
        tvBookingTwo.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("bookingTwo", "")) ?
                View.GONE : View.VISIBLE);
        tvBookingThree.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("bookingThree", "")) ?
                View.GONE : View.VISIBLE);
        tvBookingFour.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("bookingFour", "")) ?
                View.GONE : View.VISIBLE);
        tvAddressone.setText(sessionManager.getPreferences("addressOne", ""));
        tvAddressTwo.setText(sessionManager.getPreferences("addressTwo", ""));
        tvEmailOne.setText(sessionManager.getPreferences("emailOne", ""));
        tvEmailTwo.setText(sessionManager.getPreferences("emailTwo", ""));
        tvEmailThree.setText(sessionManager.getPreferences("emailThree", ""));
        tvPhoneOne.setText(sessionManager.getPreferences("mobile_number", ""));
        tvBookingOne.setText(sessionManager.getPreferences("bookingOne", ""));
        tvBookingTwo.setText(sessionManager.getPreferences("bookingTwo", ""));
        tvBookingThree.setText(sessionManager.getPreferences("bookingThree", ""));
        tvBookingFour.setText(sessionManager.getPreferences("bookingFour", ""));
        // Linkify runs after setText because it marks up the text present at that moment; the
        // links are then tinted black instead of the default link color.
        Linkify.addLinks(tvEmailOne, Linkify.EMAIL_ADDRESSES);
        Linkify.addLinks(tvEmailTwo, Linkify.EMAIL_ADDRESSES);
        Linkify.addLinks(tvEmailThree, Linkify.EMAIL_ADDRESSES);
        tvEmailOne.setLinkTextColor(ContextCompat.getColor(context, R.color.black));
        tvEmailTwo.setLinkTextColor(ContextCompat.getColor(context, R.color.black));
        tvEmailThree.setLinkTextColor(ContextCompat.getColor(context, R.color.black));
    }

    @SuppressLint("StaticFieldLeak")
    private void giveFeedBack(final String name, final String email, String subject, final String mobileNumber, final String message) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String result = "";
                SoapObject soapObject = new SoapObject("http://tempuri.org/", "InsertFeedback");
                soapObject.addProperty("name", name);
                soapObject.addProperty("email", email);
                soapObject.addProperty("Subject", subject);
                soapObject.addProperty("mobile", mobileNumber);
                soapObject.addProperty("message", message);
                soapObject.addProperty("ip", Utils.getLocalIpAddress() != null ? Utils.getLocalIpAddress() : "");
                Log.e(TAG, soapObject.toString());
                try {
                    result = Utils.loadServiceForBullion(soapObject, "InsertFeedback");
                    Log.e(TAG, "Feedback Response: " + result);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
                return result;
            }

            @SuppressLint({"NewApi"})
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                try {
                    // A reply of "" (also what a failed call leaves) or "0" counts as failure and
                    // keeps the form filled so it can be sent again; any other reply clears all
                    // five fields.
                    if (response.length() > 0 && !response.equalsIgnoreCase("0")) {
                        Utils.displayToast(context, "Thanks for feedback.");
                        etName.getText().clear();
                        etEmail.getText().clear();
                        etMessage.getText().clear();
                        etPhone.getText().clear();
                        etSubject.getText().clear();
                    } else {
                        Utils.displayToast(context, "Something went wrong.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        task.execute();
    }

    /**
     * Refetches only when online and shows no message otherwise; a successful fetch redraws
     * through setDataToUI.
     */
    public void refreshData() {
        if(Utils.isOnline(context)){
            getContactDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The catch absorbs a second unbind, which the binding rejects with an
            // IllegalStateException, and a null unbinder when no view was ever created.
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
