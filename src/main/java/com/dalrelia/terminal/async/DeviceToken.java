/*
 * Registers this device with the service in the background. It first makes sure a push token is
 * stored under "reg_id", then sends that token with the device type and unique id. A non-null
 * reply sets the "is_token_set" preference on the main thread. Nothing is sent or marked when the
 * device is offline or when the call throws a caught IO or XML parsing error.
 */
package com.dalrelia.terminal.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.utils.Utils;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceToken extends AsyncTask<String, String, String> {

    private Context context;
    private SessionManager sessionManager;

    public DeviceToken(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    @Override
    protected String doInBackground(String... params) {
        if (Utils.isOnline(this.context)) {
            // A token is fetched from Firebase only when none is stored, so an existing token is
            // reused across runs.
            if (sessionManager.getPreferences("reg_id", "") == null || sessionManager.getPreferences("reg_id", "").isEmpty()) {
                sessionManager.setPreference("reg_id", FirebaseInstanceId.getInstance().getToken());
            }

            /*AUTO REGISTRATION*/
            SoapObject deviceTokenRequest = new SoapObject("http://tempuri.org/", "AutoRegistrationDetails");
            // The empty-string prefix turns every value into text, so a null preference is sent as
            // "null" instead of failing here.
            deviceTokenRequest.addProperty("DeviceToken", "" + sessionManager.getPreferences("reg_id", ""));
            deviceTokenRequest.addProperty("DeviceType", "android");
            deviceTokenRequest.addProperty("Mac", "" + Utils.getUniqueId(context));

            Log.e("reqqqq", deviceTokenRequest.toString());

            try {
                String deviceTokenResponse = Utils.loadService(deviceTokenRequest, "AutoRegistrationDetails");
                Log.e("response_token", deviceTokenResponse);
                return deviceTokenResponse;

            } catch (IOException | XmlPullParserException e) {
                Log.e("Error_DEVICE_TOKEN", e.toString());
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only a call that was made and answered marks the token as registered.
        if (result != null) {
            sessionManager.setPreference("is_token_set", true);
        }
    }
}
