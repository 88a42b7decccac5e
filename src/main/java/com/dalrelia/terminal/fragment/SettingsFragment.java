/*
 * Shows the logged-in user's profile from the local login table, a list of symbols paired with
 * their security details, an advanced-mode checkbox stored in session preferences, and forms that
 * change the password and GST number through SOAP calls on background tasks. onCreateView creates
 * the database handle, the two lists and the adapter, so it must run before refreshData or any
 * click handler. refreshData reloads the lists, shows or hides the password form, and starts a
 * fetch of the GST number into the shared gstNumber field. changeGST compares the entered text
 * against gstNumber, and a successful update writes the new value back into it.
 */
package com.dalrelia.terminal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.adapter.ProfileAdapterTerminal;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.SecurityDetailsModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.utils.Utils;
import com.dalrelia.view.NonScrollListView;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class SettingsFragment extends Fragment {
    private DatabaseHelper db;
    /**
     * Set in onAttach by casting the context, which throws ClassCastException if the host is not
     * an Activity; dialogs, snackbars, toasts and the session manager all use it.
     */
    private Activity activity;
    private SessionManager sessionManager;
    /**
     * Parallel to securityDetails: index i there holds the details for the securityID of element i
     * here, so both lists are cleared and refilled together.
     */
    private ArrayList<SymbolDetailsModel> symbolDetails;
    private ArrayList<SecurityDetailsModel> securityDetails;
    private ProfileAdapterTerminal pradapter;
    /**
     * Set by changePass before ChangePassword starts; the task sends it from the background thread
     * and saves it to preferences in onPostExecute.
     */
    private String newPassword;

    @BindView(R.id.name_d)
    TextView tv_name_d;
    @BindView(R.id.c_name_d)
    TextView tv_company_d;
    @BindView(R.id.contact_d)
    TextView tv_contact_d;
    @BindView(R.id.email_d)
    TextView tv_email_d;
    @BindView(R.id.address_d)
    TextView tv_address_d;
    @BindView(R.id.c_id_d)
    TextView tv_id_d;
    @BindView(R.id.listView1)
    NonScrollListView list_symbol;
    @BindView(R.id.checkBox1)
    CheckBox Adv_che;
    @BindView(R.id.etPassword)
    EditText ed_password;
    @BindView(R.id.etGstNumber)
    EditText etGstNumber;
    @BindView(R.id.change_pass_lay)
    RelativeLayout lay_change_pass;
    @BindView(R.id.forSnack)
    RelativeLayout forSnack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        db = ApplicationController.getDBHelperObj();
        sessionManager = new SessionManager(activity);
        symbolDetails = new ArrayList<>();
        securityDetails = new ArrayList<>();

        tv_name_d.setText(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "authorised_person_name"));
        tv_company_d.setText(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "name"));
        tv_contact_d.setText(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "contactno"));
        tv_email_d.setText(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "email"));
        tv_address_d.setText(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "address"));
        tv_id_d.setText(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));

        // refreshData later refills these same two list objects in place and then calls
        // notifyDataSetChanged on this adapter.
        pradapter = new ProfileAdapterTerminal(activity, symbolDetails, securityDetails);
        list_symbol.setAdapter(pradapter);

        // An exception here leaves whatever entries were added before it, so the two lists can end
        // up with different lengths.
        try {
            symbolDetails.addAll(db.getSymbolListForSettingScreen());
            for (int i = 0; i < symbolDetails.size(); i++) {
                securityDetails.add(db.getSecurityDetailsData(symbolDetails.get(i).getSecurityID()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact value "false" unchecks the box; a missing preference ("" by default) or
        // any other value leaves it checked.
        String is_adv = sessionManager.getPreferences("is_advance", "");
        if (is_adv.equals("true")) {
            Adv_che.setChecked(true);
        } else if (is_adv.equals("false")) {
            Adv_che.setChecked(false);
        } else {
            Adv_che.setChecked(true);
        }

        // Because the listener is attached after the initial setChecked, loading the state does
        // not write it back, so the preference stays unset until the user toggles the box.
        Adv_che.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    sessionManager.setPreference("is_advance", "true");
                } else {
                    sessionManager.setPreference("is_advance", "false");
                }

            }
        });
        return view;
    }


    /**
     * Checks run in order: empty text, text unchanged from the last fetched gstNumber (trimmed,
     * case-insensitive), fewer than 14 characters, and then connectivity. For example, a
     * 13-character entry fails the third check. The empty and length checks use the untrimmed
     * text.
     */
    @OnClick({R.id.btnGSTUpdate})
    public void changeGST() {
        if (etGstNumber.getText().toString().isEmpty()) {

            Utils.BuildSnake(activity, forSnack, "Please enter gst number");
        } else if(gstNumber.equalsIgnoreCase(etGstNumber.getText().toString().trim()) ){

            Utils.BuildSnake(activity, forSnack, "Please first change gst number");

        }else if(etGstNumber.getText().toString().length() < 14){
            Utils.BuildSnake(activity, forSnack, "Please enter valid gst number");
        }
        else {
            if (!Utils.isOnline(activity)) {
                Utils.BuildSnake(activity, forSnack, "Please check your internet connection");

            } else {
                // Runs on the thread-pool executor, so it can run alongside the other tasks
                // instead of waiting behind them on the default serial executor.
                new UpdateGstNumber().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Rejects passwords shorter than 5 characters, then a password equal to the one stored in the
     * login table, and only then checks connectivity.
     */
    @OnClick({R.id.btnChangePassword})
    public void changePass() {
        /*
         * getting password information from edit text and store global
         * variable in newPassword
         */
        newPassword = ed_password.getText().toString();
        if (newPassword.length() < 5) {
            Utils.BuildSnake(activity, forSnack, "Please Insert Valid Password");

        } else if (newPassword.equals(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "password"))) {
            Utils.BuildSnake(activity, forSnack, "Please Insert New Password");

        } else {
           /*
            * check internet connectivity internet available condition excute
            * else Toast Message no internet connection
            */
            if (Utils.isOnline(activity)) {
                new ChangePassword().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(activity,
                        "please check your internet connection......",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends account id, login id and the new password, then reports success when the response
     * parses as an integer greater than zero.
     */
    private class ChangePassword extends AsyncTask<String, String, String> {

        String change_pass_response;
        private Dialog dialog;

        protected void onPreExecute() {
            dialog = Utils.openDialog(activity);
            if (dialog != null) {
                dialog.show();
            }
        }

        protected String doInBackground(String... empty) {
            SoapObject request = new SoapObject("http://tempuri.org/", "ChangeAllowChangePassword");
            request.addProperty("AccountID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "account_id"));
            request.addProperty("Password", "" + newPassword);
            request.addProperty("LoginID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
            try {
                // If the call throws, change_pass_response stays null; onPostExecute then gets a
                // NumberFormatException from parseInt and keeps changed at 0.
                change_pass_response = Utils.loadServiceTerminal(request, "ChangeAllowChangePassword");
                Log.e("change_pass_responce", change_pass_response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned value is not used; the outcome travels through change_pass_response.
            return "1";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // a failed or non-numeric response counts as not changed
            int changed = 0;
            try {
                changed = Integer.parseInt(change_pass_response);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, a response of "1" gives changed = 1 and success, while "0" or "-1"
            // shows the retry message.
            if (changed > 0) {
                // Only the session preference is updated here, not the login-table column that
                // changePass compares the entry against.
                sessionManager.setPreference("password", newPassword);
                Toast.makeText(activity,
                        "Your Password Changed Successfully.....",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity,
                        "Please Try Again For Change Password.....",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * refreshData is not called from within this class, so data only reloads when outside code
     * invokes it.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requires that onCreateView has run. If it runs earlier, the null fields throw, the exception
     * is caught, and nothing updates.
     */
    public void refreshData() {
        try {
            symbolDetails.clear();
            securityDetails.clear();
            symbolDetails.addAll(db.getSymbolListForSettingScreen());
            for (int i = 0; i < symbolDetails.size(); i++) {
                securityDetails.add(db.getSecurityDetailsData(symbolDetails.get(i).getSecurityID()));
            }
            pradapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty value leaves the layout's default visibility. "false" in any case hides the
            // form. Any other value shows it, prefills the stored password and puts the cursor at
            // the end.
            String allow_changepass = db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "allow_change_password");
            if (!allow_changepass.isEmpty()) {
                if (allow_changepass.equalsIgnoreCase("false")){
                    lay_change_pass.setVisibility(View.GONE);
                } else {
                    lay_change_pass.setVisibility(View.VISIBLE);
                    ed_password.setText(db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "password"));
                    ed_password.setSelection(ed_password.length());
                }
            }

            // Starts again on every refresh. Its result lands in the fragment-level gstNumber
            // field that changeGST compares against.
            new GetLoginUserGSTNumber().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the GST value last returned by the server, or set after a successful update. It stays
     * "" until the first fetch completes, so until then only an empty entry counts as unchanged.
     */
    String gstNumber = "";

    /**
     * The lint suppression covers this inner task holding an implicit reference to the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetLoginUserGSTNumber extends AsyncTask<String, String, String> {


        protected String doInBackground(String... empty) {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetAccountLoginGST");
            request.addProperty("LoginID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
            try {
                // The field is written on the background thread and read in onPostExecute on the
                // UI thread; if the call throws, the previous value is kept.
                gstNumber = Utils.loadServiceTerminal(request, "GetAccountLoginGST");
                Log.e("GST number: ", gstNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "1";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                etGstNumber.setText(gstNumber);
                etGstNumber.setSelection(etGstNumber.getText().length());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the login id and the entered GST number, and treats a response of "1" as success.
     */
    @SuppressLint("StaticFieldLeak")
    private class UpdateGstNumber extends AsyncTask<String, String, String> {

        String responseOfUpdateGstNumber = "";
        /**
         * This initializer runs when changeGST constructs the task on the UI thread, so the
         * trimmed text is captured before the background call. The field shadows the fragment's
         * gstNumber, which is why SettingsFragment.this is used below.
         */
        String gstNumber = etGstNumber.getText().toString().trim();
        private Dialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utils.openDialog(activity);
            if (dialog != null) {
                dialog.show();
            }
        }

        protected String doInBackground(String... empty) {
            SoapObject request = new SoapObject("http://tempuri.org/", "UpdateAccountLoginGST");
            request.addProperty("LoginID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
            request.addProperty("Gst", gstNumber);
            try {
                responseOfUpdateGstNumber = Utils.loadServiceTerminal(request, "UpdateAccountLoginGST");
                Log.e("GST number: ", responseOfUpdateGstNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "1";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // If the call threw, the response keeps its initial "", so the failure message is
            // shown.
            if (responseOfUpdateGstNumber.equalsIgnoreCase("1")) {
                Toast.makeText(activity, "GST number updated successfully",
                        Toast.LENGTH_SHORT).show();
                // Re-reads the edit text rather than the captured value, so text edited while the
                // request ran is what gets stored as the current number.
                SettingsFragment.this.gstNumber = etGstNumber.getText().toString().trim();
            } else {
                Toast.makeText(activity, "GST number not updated",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

}
