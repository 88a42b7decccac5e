/*
 * Collects registration fields on one screen and sends them in a background SOAP call. The submit
 * button calls clickOnSubmit, which checks the fields and then connectivity before calling
 * register. register's task shows a progress dialog and builds and sends the request off the main
 * thread. Back on the main thread it dismisses the dialog, then either moves on or shows a toast.
 * The context, session manager and field views set in onCreate are shared by all these steps, so
 * onCreate must run before any submit.
 */
package com.dalrelia.bullion.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;

import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.utils.Constant;
import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

/**
 * First-run screen: registers the client's name, mobile, city and email with the bullion service,
 * then clears IsFirstTime and opens the bullion screen, passing on a notification's type.
 */
public class OneTimeRegistrationActivity extends AppCompatActivity {

    private static final String TAG = OneTimeRegistrationActivity.class.getSimpleName();
    private Context context;
    private SessionManager sessionManager;
    private AppCompatEditText etName;
    private AppCompatEditText etMobile;
    private AppCompatEditText etCity;
    private AppCompatEditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_time_registration);
        context = this;
        // Read in doInBackground for the device token and written in onPostExecute when
        // registration succeeds.
        sessionManager = new SessionManager(context);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        etCity = findViewById(R.id.etCity);
        etEmail = findViewById(R.id.etEmail);
        AppCompatButton btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnSubmit();
            }
        });
    }

    /**
     * Name is required, mobile must be 10 characters and email, when given, valid; only the first
     * failing check is shown.
     */
    private void clickOnSubmit() {
        // All four values are trimmed, so a name of only spaces counts as empty; city is never
        // checked and may be sent empty.
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (name.isEmpty()) {
            Utils.displayToast(context, getString(R.string.required_name));
        } else if (mobile.length() != 10) {
            Utils.displayToast(context, getString(R.string.required_mobile_number));
        } else if (!email.isEmpty() && !Utils.isValidEmail(email)) {
            Utils.displayToast(context, getString(R.string.valid_email));
        } else if (Utils.isOnline(context)) {
            register(name, mobile, city, email);
        } else {
            Utils.displayToast(context, getString(R.string.internet_not_available));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void register(final String name, final String mobile, final String city, final String email) {
        // The anonymous task holds a reference to the activity until it finishes.
        new AsyncTask<Void, Void, String>() {
            private Dialog dialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // openDialog may return null; then nothing is shown here, and the null check in
                // onPostExecute skips the dismiss.
                dialog = Utils.openDialog(context);
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays "" when the call throws, so onPostExecute gets a string that is not "1"
                // and shows the failure toast.
                String result = "";
                SoapObject soapObject = new SoapObject("http://tempuri.org/", Constant.API_ONETIME_REGISTRATION);
                soapObject.addProperty("Name", name);
                soapObject.addProperty("Mobile", mobile);
                soapObject.addProperty("City", city);
                soapObject.addProperty("Email", email);
                // Falls back to "" when no "reg_id" has been stored.
                soapObject.addProperty("DeviceToken", sessionManager.getPreferences("reg_id", ""));
                soapObject.addProperty("DeviceType", "android");
                // The string concatenation turns a null id into the text "null" rather than
                // passing null.
                soapObject.addProperty("Mac", "" + Utils.getUniqueId(context));
                Log.e(TAG, soapObject.toString());
                try {
                    result = Utils.loadServiceForBullion(soapObject, Constant.API_ONETIME_REGISTRATION);
                    Log.e(TAG, "Registration Response: " + result);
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
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Only the exact reply "1" counts as success; comparing from the literal also
                    // copes with a null response.
                    if ("1".equals(response)) {
                        // Changed only on success, so a failed attempt leaves the stored flag as
                        // it was.
                        sessionManager.setPreference("IsFirstTime", false);
                        Intent intent = new Intent(context, BullionBaseActivity.class);
                        // Reads the intent that started this screen; the extra is copied only when
                        // it is present.
                        if (getIntent().hasExtra("notification_type")) {
                            intent.putExtra("notification_type", getIntent().getStringExtra("notification_type"));
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        // Finishing removes this screen from the back stack, so Back does not
                        // return to the form.
                        finish();
                    } else {
                        Utils.displayToast(context, "Something went wrong.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
