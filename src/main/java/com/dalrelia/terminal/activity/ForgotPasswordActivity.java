/*
 * Collects a mobile number and/or an email, checks them on the UI thread, then sends both to the
 * GetUserForgotPasswordDetail SOAP method on a pool thread and shows the raw response in an alert.
 * submit stores the trimmed inputs in activity fields that the inner ForgotPassword task reads
 * later, so the task is started only from submit once those fields are set. Either field alone is
 * enough to pass the checks.
 */
package com.dalrelia.terminal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.R;
import com.dalrelia.utils.Utils;
import com.dalrelia.view.CalibriEditText;

import org.ksoap2.serialization.SoapObject;

public class ForgotPasswordActivity extends AppCompatActivity {
    /**
     * Written by submit just before the task starts, then read on the background thread by
     * doInBackground.
     */
    private String mobileNumber, emailId;
    private Activity activity;
    @BindView(R.id.etMobileNo)
    CalibriEditText etMobileNo;

    @BindView(R.id.etEmail)
    CalibriEditText etEmail;

    @BindView(R.id.forSnack)
    RelativeLayout forSnack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        activity = this;
    }

    @OnClick(R.id.ivBackButton)
    void clickOnBackButton() {
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        mobileNumber = this.etMobileNo.getText().toString().trim();
        emailId = this.etEmail.getText().toString().trim();

        // Checks run in order and the first failure wins. A blank field is skipped, so
        // "9876543210" with an empty email passes, while "98765" fails the 10-character check.
        if (mobileNumber.isEmpty() && emailId.isEmpty()) {
            Utils.BuildSnake(activity, forSnack, "Please enter your information.");

        } else if (!mobileNumber.isEmpty() && mobileNumber.length() != 10) {
            Utils.BuildSnake(activity, forSnack, "Please enter valid Mobile No.");

        } else if (!emailId.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            Utils.BuildSnake(activity, forSnack, "Please enter valid Email Id.");

        } else {
            if (Utils.isOnline(activity)) {
                // Runs on the thread pool executor rather than queuing behind other AsyncTasks on
                // the default serial executor.
                new ForgotPassword().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection......", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inner, non-static task, so it reads the activity's fields and views directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class ForgotPassword extends AsyncTask<String, String, String> {

        /**
         * Stays null when the service call throws or the device is offline, and that null is what
         * onPostExecute passes to Utils.Alert.
         */
        String Str_response;
        private Dialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utils.openDialog(activity);
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            // Connectivity is checked again because it may have dropped since submit. When
            // offline, the toast has to be posted to the UI thread from this worker.
            if (Utils.isOnline(activity)) {
                String METHOD_NAME = "GetUserForgotPasswordDetail";
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

                // An empty field is still sent, as an empty string.
                request.addProperty("LoginID", mobileNumber);
                request.addProperty("Email", emailId);

                try {
                    Str_response = Utils.loadServiceTerminal(request, METHOD_NAME);
                } catch (Exception e) {
                    Log.e("FORG_ERROR", e.toString());
                }

                Log.d("login response", String.valueOf(Str_response));
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "please check your internet connection......", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // onPostExecute ignores this value and works from Str_response instead.
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog can be null when Utils.openDialog returned none.
                if (dialog != null&&dialog.isShowing())
                {
                    dialog.dismiss();
                }
                Utils.Alert(activity,Str_response);
                // Both inputs are cleared whatever the response was, including a null one.
                etEmail.getText().clear();
                etMobileNo.getText().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade pair replaces the default exit transition once the activity finishes.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
