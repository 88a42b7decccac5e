/*
 * Refreshes the stored live rates of the user's group once a second while the device is online.
 * Each timer tick calls startLiveRates, which reads group_id from the login table and fetches that
 * group's rates through a SOAP call. Each JSON element is turned into a SymbolDetailsModel with
 * Gson and passed to updateSymbolLiveRates. A local "refresh_live_date" broadcast then tells
 * listeners to reload.
 */
package com.dalrelia.terminal.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.dalrelia.ApplicationController;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.utils.Constant;
import com.dalrelia.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

public class LiveRatesServices extends Service {
    private Timer timerObj;
    private DatabaseHelper databaseHelper;

    private static final String TAG = "test";

    /*Starts a timer that fetches the live rates every 1 sec while online, until the service is destroyed.  */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Assigned before scheduling because the first tick runs immediately and reads this
            // field.
            databaseHelper = ApplicationController.getDBHelperObj();
            // Prevents two overlapping timers when the service receives another start command.
            if (timerObj != null) {
                timerObj.cancel();
            }
            timerObj = new Timer();
            TimerTask timerTaskObj = new TimerTask() {
                public void run() {
                    try {
                       if(Utils.isOnline(getApplicationContext())){
                           startLiveRates();
                       }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timerObj.schedule(timerTaskObj, 0, 1000);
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

    private void startLiveRates() {
        try {
            SoapObject request = new SoapObject(Constant.ACTION_URL, Constant.API_GET_GROUP_LIVE_RATES);
            // Concatenating with an empty string turns a null group id into the text "null"
            // instead of throwing.
            request.addProperty("GroupID", "" + databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "group_id"));
            String strResult = Utils.loadService(request, Constant.API_GET_GROUP_LIVE_RATES);
            SymbolDetailsModel symbolDetails;
            // A reply that is not a JSON array throws JSONException, so no rows are updated on
            // that tick.
            JSONArray groupArr = new JSONArray(strResult);
            int length = groupArr.length();

            Log.e(TAG, "LiveRates: " + strResult + " LiveRates Size:" + length);
            for (int iLiveRatesIndex = 0; iLiveRatesIndex < groupArr.length(); iLiveRatesIndex++) {
                symbolDetails = new Gson().fromJson(groupArr.get(iLiveRatesIndex).toString(), SymbolDetailsModel.class);
                // Each symbol row is written as soon as it is parsed, so a failure partway through
                // leaves earlier symbols updated and later ones unchanged.
                databaseHelper.updateSymbolLiveRates(symbolDetails);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_live_date"));

        } catch (JSONException e) {
            // The refresh broadcast is sent on failure too, so listeners are notified on every
            // tick whatever the outcome.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_live_date"));
            e.printStackTrace();
        } catch (Exception e) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_live_date"));
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            // Stopping the service cancels the timer through onDestroy.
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
