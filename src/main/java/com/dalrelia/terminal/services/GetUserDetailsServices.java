/*
 * Polls the server for the logged-in user's account details while the service runs and stores them
 * locally. A timer fires every 3000 ms. When Utils.isOnline reports a connection, fetchUserDetails
 * sends a SOAP request with the saved credentials, device id and push token. manageData parses the
 * reply into the login table and session and then starts the group-details and open-order
 * downloads. The raw reply is also broadcast locally under the action "userDetails".
 */
package com.dalrelia.terminal.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dalrelia.ApplicationController;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.async.GetGroupDetails;
import com.dalrelia.terminal.async.GetOpenOrderDetails;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.Constant;
import com.dalrelia.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

public class GetUserDetailsServices extends Service {
    private Timer timerObj;
    private SessionManager sessionManager;
    private DatabaseHelper databaseHelper;
    private static final String TAG = "test";

    /*Starts a timer that fetches the user details every 3 sec while online, until the service is destroyed.  */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both fields are set before the timer starts because the first tick runs at once.
        sessionManager = new SessionManager(this);
        databaseHelper = ApplicationController.getDBHelperObj();
        try {
            // Cancelling an existing timer keeps repeated starts from running two polling loops.
            if (timerObj != null) {
                timerObj.cancel();
            }
            timerObj = new Timer();
            TimerTask timerTaskObj = new TimerTask() {
                public void run() {
                    try {
                        if (Utils.isOnline(getApplicationContext())) {
                            fetchUserDetails();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timerObj.schedule(timerTaskObj, 0, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    /*This method will called when service will destroy */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            timerObj.cancel();
            timerObj.purge();
            timerObj = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchUserDetails() {
        try {

            // The Firebase token is fetched only when no non-empty reg_id is saved; once stored,
            // it is reused on later ticks.
            if (sessionManager.getPreferences("reg_id", "") == null
                    || sessionManager.getPreferences("reg_id", "").isEmpty()) {
                String regId = FirebaseInstanceId.getInstance().getToken();
                sessionManager.setPreference("reg_id", regId);
            }

            SoapObject request = new SoapObject(Constant.ACTION_URL, Constant.API_GET_USER_DETAIL_WITH_REG_ID);
            request.addProperty("LoginID", sessionManager.getSavedUser("name"));
            request.addProperty("Password", sessionManager.getSavedUser("password"));
            request.addProperty("Mac", Utils.getUniqueId(this));
            request.addProperty("DeviceType", "android");
            // A single space is sent as the default if no reg_id is saved.
            request.addProperty("RegID", sessionManager.getPreferences("reg_id", " "));

            String result = Utils.loadServiceTerminal(request, Constant.API_GET_USER_DETAIL_WITH_REG_ID);
            Log.e("Login_data", result);

            // If the reply has the AccountID marker but fewer fields than manageData indexes,
            // manageData throws, and the catch below then skips the broadcast as well.
            manageData(result);

            Intent intent = new Intent();
            intent.setAction("userDetails");
            intent.putExtra("userData", result);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void manageData(String result) {
        Log.e(TAG, "Broadcast Receiver calling ");
        String[] details;
        String strSaveData;
        // Expects a reply whose second "^"-separated segment holds "~"-separated fields. Replies
        // without "AccountID" change nothing.
        if (!result.isEmpty() && result.contains("AccountID")) {
            details = result.split("\\^");
            strSaveData = details[1];
            String[] detailsArr = strSaveData.split("~");
            // Field 1 is looked up in the login table's login_id column to decide between updating
            // the existing row and inserting a new one.
            String loginID = databaseHelper.checkIn(DatabaseHelper.LOGIN_TABLE, detailsArr[1], "login_id");
            if (!loginID.isEmpty()) {
                databaseHelper.updateLoginData(detailsArr);
            } else {
                databaseHelper.insertLoginData(detailsArr);
            }

            sessionManager.setPreference("is_market_closed", detailsArr[22]);
            sessionManager.createLoginSession(detailsArr[1], detailsArr[10]);
            // Both tasks run on the shared thread pool, so they can proceed in parallel instead of
            // one after the other.
            new GetGroupDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new GetOpenOrderDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            // Stopping here runs onDestroy, which cancels the polling timer.
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
