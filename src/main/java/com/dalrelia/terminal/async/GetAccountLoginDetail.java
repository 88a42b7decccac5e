/*
 * Sends a login request to the terminal service and logs the reply. The request carries the
 * credentials, the local IP, the unique device id, the device type, the action given to the
 * constructor and the stored push token. The task's result is null on every path, so onPostExecute
 * receives no data.
 */
package com.dalrelia.terminal.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class GetAccountLoginDetail extends AsyncTask<String, String, String> {

    private Context context;
    private String Action;
    SessionManager sessionManager;

    public GetAccountLoginDetail(Context context, String action) {
        this.context = context;
        Action = action;
        sessionManager = new SessionManager(context);
    }

    @Override
    protected String doInBackground(String... params) {
        // Offline devices skip the request entirely. Online ones first store a Firebase token
        // under "reg_id" if none is stored, so the DeviceToken field below has a value to send.
        if (Utils.isOnline(this.context)) {
            if (sessionManager.getPreferences("reg_id", "") == null || sessionManager.getPreferences("reg_id", "").isEmpty()) {
                sessionManager.setPreference("reg_id", FirebaseInstanceId.getInstance().getToken());
            }

            /*GET ACCOUNT LOGIN DETAILS*/
            SoapObject loginObject = new SoapObject("http://tempuri.org/", "GetAccountLoginDetail");
            // params must hold the login id at index 0 and the password at index 1; fewer than two
            // arguments throws here, before the try block.
            loginObject.addProperty("LoginID", "" + params[0]);
            loginObject.addProperty("Password", "" + params[1]);
            loginObject.addProperty("IP", "" + Utils.getLocalIpAddress());
            loginObject.addProperty("Mac", "" + Utils.getUniqueId(context));
            loginObject.addProperty("DeviceType", "android");
            loginObject.addProperty("Action", "" + Action);
            loginObject.addProperty("DeviceToken", "" + sessionManager.getPreferences("reg_id", ""));

            String get_details = null;
            try {
                get_details = Utils.loadServiceTerminal(loginObject, "GetAccountLoginDetail");
                Log.e("respo_token", get_details);
            } catch (Exception e) {
                Log.e("Error_ACCOUNT_DETAIL", e.toString());
                e.printStackTrace();
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
