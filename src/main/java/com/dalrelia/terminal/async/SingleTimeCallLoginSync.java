/*
 * Fetches the user's details for a login id and password, sends the stored push token with the
 * request, and passes the raw reply to the listener given at construction. The constructor can
 * open a progress dialog, which onPostExecute closes just before the listener runs. Because the
 * dialog is shown in the constructor, the task should be created on the main thread.
 */
package com.dalrelia.terminal.async;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class SingleTimeCallLoginSync extends AsyncTask<String, String, String> {

    @SuppressLint("StaticFieldLeak")
    private Context context;
    private Dialog dialog;
    private GetUserDetailsResponse listener;
    private SessionManager sessionManager;

    public SingleTimeCallLoginSync(Context context, boolean showDialog, GetUserDetailsResponse listener) {
        this.context = context;
        if (showDialog) {
            dialog = Utils.openDialog(this.context);

            if (dialog != null) {
                dialog.show();
            }
        }
        this.listener = listener;
        sessionManager = new SessionManager(context);
    }

    @Override
    protected String doInBackground(String... strings) {
        // Unlike the other login tasks, there is no connectivity check here; the request is
        // attempted regardless.
        if (sessionManager.getPreferences("reg_id", "") == null || sessionManager.getPreferences("reg_id", "").isEmpty()) {
            sessionManager.setPreference("reg_id", FirebaseInstanceId.getInstance().getToken());
        }

        /*GET USER DETAILS*/
        SoapObject getUserDetailsObject = new SoapObject("http://tempuri.org/", "GetUserDetailWithRegID");
        // strings[0] is the login id and strings[1] the password; both must be present.
        getUserDetailsObject.addProperty("LoginID", "" + strings[0]);
        getUserDetailsObject.addProperty("Password", "" + strings[1]);
        getUserDetailsObject.addProperty("Mac", "" + Utils.getUniqueId(context));
        getUserDetailsObject.addProperty("DeviceType", "android");
        getUserDetailsObject.addProperty("RegID", "" + sessionManager.getPreferences("reg_id", ""));

        // If the service call throws, finalResult keeps this empty string, so the listener
        // receives "" in that case.
        String finalResult = "";
        try {
            finalResult = Utils.loadServiceTerminal(getUserDetailsObject, "GetUserDetailWithRegID");
            Log.e("Login_data", finalResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalResult;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        listener.userDetails(result);
    }

    public interface GetUserDetailsResponse {
        void userDetails(String userDetails);
    }
}
