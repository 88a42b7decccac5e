/*
 * Shows contact information, an address plus up to two emails and three phone numbers, and sends a
 * feedback form, both through a SOAP service. On view creation it starts a background fetch of
 * GetBooking_Contactdetail and at once fills the views from values already saved through
 * SessionManager. When the fetch succeeds it stores the new fields under fixed preference keys and
 * fills the views again, so those preferences are the shared state between the task and
 * setDataToUI. Tapping a phone number dials it, and the submit button validates the form before
 * posting it to InsertFeedback on a background task.
 */
package com.dalrelia.terminal.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.util.Objects;

import org.ksoap2.serialization.SoapObject;

/**
 * The fragment for displaying contact details.
 */

public class ContactUsFragment extends Fragment {
    private static final String TAG = ContactUsFragment.class.getSimpleName();
    /**
     * Set in onAttach and used by every network check, toast and dial call.
     */
    private Context context;
    /**
     * Kept so onDestroy can clear the bound views.
     */
    private Unbinder unbinder;
    /**
     * getContactDetails writes the contact fields through it and setDataToUI reads them back.
     */
    private SessionManager sessionManager;

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvEmailOne)
    TextView tvEmailOne;
    @BindView(R.id.tvEmailTwo)
    TextView tvEmailTwo;
    @BindView(R.id.tvPhoneOne)
    TextView tvPhoneOne;
    @BindView(R.id.tvPhoneTwo)
    TextView tvPhoneTwo;
    @BindView(R.id.tvPhoneThree)
    TextView tvPhoneThree;

    @BindView(R.id.llAddressView)
    LinearLayout llAddressView;
    @BindView(R.id.llEmailView)
    LinearLayout llEmailView;
    @BindView(R.id.llPhoneView)
    LinearLayout llPhoneView;
    @BindView(R.id.llAddressImage)
    LinearLayout llAddressImage;
    @BindView(R.id.llEmailImage)
    LinearLayout llEmailImage;
    @BindView(R.id.llPhoneImage)
    LinearLayout llPhoneImage;

    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.etEmail)
    AppCompatEditText etEmail;
    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.etSubject)
    AppCompatEditText etSubject;
    @BindView(R.id.etMessage)
    AppCompatEditText etMessage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must exist before getContactDetails and setDataToUI, both of which use it.
        sessionManager = new SessionManager(context);

        // The fetch is asynchronous, so setDataToUI below runs first with previously saved values
        // (empty when nothing was saved yet), and the fetch's own call refreshes them later.
        if(Utils.isOnline(context)){
            getContactDetails();
        }else{
            Utils.displayToast(context, getString(R.string.internet_not_available));
        }
        // Set Data to UI
        setDataToUI();
        return view;
    }

    @OnClick(R.id.tvPhoneOne)
    void clickOnPhoneOne(){
        // Keeps only digits and '+', so "+1 (555) 010-2000" becomes "+15550102000" before dialing.
        String dialNumber = tvPhoneOne.getText().toString().replaceAll("[^0-9+]","");
        Utils.call(context, dialNumber);
    }

    @OnClick(R.id.tvPhoneTwo)
    void clickOnPhoneTwo(){
        // Same digit-and-plus filter as the first number.
        String dialNumber = tvPhoneTwo.getText().toString().replaceAll("[^0-9+]","");
        Utils.call(context, dialNumber);
    }

    @OnClick(R.id.tvPhoneThree)
    void clickOnPhoneThree(){
        String dialNumber = tvPhoneThree.getText().toString().replaceAll("[^0-9+]","");
        Utils.call(context, dialNumber);
    }

    @OnClick(R.id.btnSubmit)
    void clickOnFeedbackSubmitButton(){

        // requireNonNull makes a null Editable fail right here rather than on toString.
        String name = Objects.requireNonNull(etName.getText()).toString();
        String email = Objects.requireNonNull(etEmail.getText()).toString();
        String subject = Objects.requireNonNull(etSubject.getText()).toString();
        String mobileNumber = Objects.requireNonNull(etPhone.getText()).toString();
        String message = Objects.requireNonNull(etMessage.getText()).toString();

        // Checks run in order and only the first failure is reported; the request is sent only
        // when every check passes.
        if (name.isEmpty())
            Utils.displayToast(context, getString(R.string.required_name));
        else if (email.isEmpty())
            Utils.displayToast(context, getString(R.string.required_e_mail));
        else if (!Utils.isValidEmail(email))
            Utils.displayToast(context, getString(R.string.valid_email));
        else if (!mobileNumber.isEmpty() && mobileNumber.length() != 10)
            Utils.displayToast(context, getString(R.string.required_mobile_number));
        else if (subject.isEmpty())
            Utils.displayToast(context, getString(R.string.required_feedback_subject));
        else if (message.isEmpty())
            Utils.displayToast(context, getString(R.string.required_feedback_message));
        else {
            if(Utils.isOnline(context)){
                giveFeedBack(name, email, subject, mobileNumber, message);
            }else {
                Utils.displayToast(context, getString(R.string.internet_not_available));
            }
        }
    }



    @SuppressLint("StaticFieldLeak")
    private void getContactDetails() {
        // Runs the service call off the UI thread and applies the reply on it.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {

                // Left empty if the call throws; onPostExecute then fails on index 1, the catch
                // absorbs it and nothing is stored.
                String result = "";
                SoapObject soapObject = new SoapObject("http://tempuri.org/", "GetBooking_Contactdetail");
                Log.e(TAG, soapObject.toString());

                try {
                    result = Utils.loadServiceForBullion(soapObject, "GetBooking_Contactdetail");
                    Log.e(TAG, "Contact Details: " + result);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                try {

                    // '^' is escaped because split takes a regex, where a bare '^' is an anchor;
                    // for "a^f0~~f1~~...~~f9" the part kept is "f0~~f1~~...~~f9".
                    result = result.split("\\^")[1];

                    String[] resultArray = result.split("~~");

                    // At least ten fields are required (indices 0 to 9) and extra ones are
                    // ignored; split drops trailing empty strings, so a reply whose last fields
                    // are empty yields fewer than ten and nothing is stored.
                    if (resultArray.length > 9) {

                        // Field position decides the key: 0-2 booking, 3-5 contact, 6 address, 7
                        // marquee, 8-9 email; within this class only the contact, address and
                        // email keys are read back, by setDataToUI.
                        sessionManager.setPreference("bookingOne", resultArray[0]);
                        sessionManager.setPreference("bookingTwo", resultArray[1]);
                        sessionManager.setPreference("bookingThree", resultArray[2]);
                        sessionManager.setPreference("contactOne", resultArray[3]);
                        sessionManager.setPreference("contactTwo", resultArray[4]);
                        sessionManager.setPreference("contactThree", resultArray[5]);
                        sessionManager.setPreference("addressOne", resultArray[6]);
                        sessionManager.setPreference("marquee", resultArray[7]);
                        sessionManager.setPreference("emailOne", resultArray[8]);
                        sessionManager.setPreference("emailTwo", resultArray[9]);
                        // Redraws from the values just stored.
                        setDataToUI();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    /**
     * Set Data to UI
     */
    private void setDataToUI() {

        // A row and its icon are hidden when the stored value is empty as judged by
        // Utils.isDataEmpty.
        llAddressView.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("addressOne", "")) ? View.GONE : View.VISIBLE);
        llAddressImage.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("addressOne", "")) ? View.GONE : View.VISIBLE);

        // The email group is hidden only when both addresses are empty; if one is set the group
        // stays visible and the empty line alone is hidden below.
        if(Utils.isDataEmpty(sessionManager.getPreferences("emailOne", ""))
                &&
                Utils.isDataEmpty(sessionManager.getPreferences("emailTwo", "")))
        {
            llEmailView.setVisibility(View.GONE);
            llEmailImage.setVisibility(View.GONE);
        }
        else
        {
            llEmailView.setVisibility(View.VISIBLE);
            llEmailImage.setVisibility(View.VISIBLE);
        }

        // Same rule for phones, across all three numbers.
        if(Utils.isDataEmpty(sessionManager.getPreferences("contactOne", ""))
                &&
                Utils.isDataEmpty(sessionManager.getPreferences("contactTwo", ""))
                &&
                Utils.isDataEmpty(sessionManager.getPreferences("contactThree", "")))
        {
            llPhoneView.setVisibility(View.GONE);
            llPhoneImage.setVisibility(View.GONE);
        }
        else
        {
            llPhoneView.setVisibility(View.VISIBLE);
            llPhoneImage.setVisibility(View.VISIBLE);
        }

        tvAddress.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("addressOne", "")) ? View.GONE : View.VISIBLE);
        tvEmailOne.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("emailOne", "")) ? View.GONE : View.VISIBLE);
        tvEmailTwo.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("emailTwo", "")) ? View.GONE : View.VISIBLE);
        tvPhoneOne.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("contactOne", "")) ? View.GONE : View.VISIBLE);
        tvPhoneTwo.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("contactTwo", "")) ? View.GONE : View.VISIBLE);
        tvPhoneThree.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("contactThree", "")) ? View.GONE : View.VISIBLE);

        tvAddress.setText(sessionManager.getPreferences("addressOne", ""));
        tvEmailOne.setText(sessionManager.getPreferences("emailOne", ""));
        tvEmailTwo.setText(sessionManager.getPreferences("emailTwo", ""));
        tvPhoneOne.setText(sessionManager.getPreferences("contactOne", ""));
        tvPhoneTwo.setText(sessionManager.getPreferences("contactTwo", ""));
        tvPhoneThree.setText(sessionManager.getPreferences("contactThree", ""));

        // Linkify scans the text already set, so it must come after setText; it turns email
        // addresses into tappable mailto links.
        Linkify.addLinks(tvEmailOne,Linkify.EMAIL_ADDRESSES);
        Linkify.addLinks(tvEmailTwo,Linkify.EMAIL_ADDRESSES);
        tvEmailOne.setLinkTextColor(ContextCompat.getColor(context, R.color.black));
        tvEmailTwo.setLinkTextColor(ContextCompat.getColor(context, R.color.black));
    }



    @SuppressLint("StaticFieldLeak")
    private void giveFeedBack(String name, String email, String subject, String mobileNumber, String message) {
        // The form values are captured by the anonymous task, so the request sends them as read at
        // submit time.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {

                String result = "";
                SoapObject soapObject = new SoapObject("http://tempuri.org/", "InsertFeedback");
                // Property names are sent exactly as written, including the capitalised "Subject".
                soapObject.addProperty("name", name);
                soapObject.addProperty("email", email);
                soapObject.addProperty("Subject", subject);
                soapObject.addProperty("mobile", mobileNumber);
                soapObject.addProperty("message", message);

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

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {

                    // A usable reply has at least three '~'-separated parts: part 2 is shown, and
                    // part 1 compared case-insensitively with "ok" decides success; "x~OK~Thanks"
                    // shows "Thanks" and clears the form, while "x~error~Invalid" only shows the
                    // toast.
                    String[] resultArray = result.split("~");
                    if (resultArray.length > 2) {

                        Utils.displayToast(context, resultArray[2]);
                        if (resultArray[1].equalsIgnoreCase("ok")) {

                            // Fields are cleared only on success, so after a failure the entered
                            // text stays for another attempt.
                            Objects.requireNonNull(etName.getText()).clear();
                            Objects.requireNonNull(etEmail.getText()).clear();
                            Objects.requireNonNull(etMessage.getText()).clear();
                            Objects.requireNonNull(etPhone.getText()).clear();
                            Objects.requireNonNull(etSubject.getText()).clear();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    /**
     * Unlike BullionBankDetailsFragment, does nothing offline and shows no toast.
     */
    public void refreshData(){
        if (Utils.isOnline(context)) {
            // Starts a new fetch whose result updates the preferences and the views as in
            // onCreateView.
            getContactDetails();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbind throws if called twice, and unbinder is null if onCreateView never ran; the
            // catch covers both. Afterwards the bound view fields are null, so a task finishing
            // later fails inside its own try block and changes nothing.
            unbinder.unbind();
        }catch (Exception e){e.printStackTrace();}

    }
}
