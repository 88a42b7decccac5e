/*
 * Runs a background poll that, when the device is online, fetches live bullion rates from a SOAP
 * service every second. Each response is parsed from JSON into a SymbolModel. Header display
 * settings from it are written to session preferences, and symbol rows are inserted or updated in
 * the local database. A local broadcast then tells listeners to refresh. The polling timer is
 * created in onStartCommand and cancelled in onDestroy, and removing the app task stops the
 * service, which triggers that cancel.
 */
package com.dalrelia.bullion.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.dalrelia.ApplicationController;
import com.dalrelia.bullion.model.SymbolModel;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

public class BullionLiveRatesServicesNew extends Service {
    private static final String TAG = BullionLiveRatesServicesNew.class.getSimpleName();
    /**
     * The only polling timer; each start replaces it, and it runs startLiveRates on the timer's
     * own background thread.
     */
    private Timer timerObj;

    private SessionManager sessionManager;
    private DatabaseHelper databaseHelper;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {

            // Both helpers are refreshed on every start and then used from the timer thread inside
            // startLiveRates.
            databaseHelper = ApplicationController.getDBHelperObj();
            sessionManager = new SessionManager(getApplicationContext());

            // A repeated start replaces the running timer, so onDestroy cancels the only one.
            if (timerObj != null) { timerObj.cancel(); }
            timerObj = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (Utils.isOnline(getApplicationContext())) {
                            startLiveRates();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Runs first with no delay, then repeats with 1000 ms between runs on a single timer
            // thread, so fetches never overlap; a slow fetch pushes back the next one.
            timerObj.schedule(timerTask, 0, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With START_STICKY the system may recreate the service with a null intent; the intent is
        // not read here, so polling resumes the same way.
        return START_STICKY;
    }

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
            String METHOD_NAME = "LiveRatesDalreLiaJson";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

            String response = Utils.loadServiceForBullion(request, METHOD_NAME);

            Log.e("testKP","startLiveRates length: "+response.length());
            Log.e(TAG, "startLiveRates: " + response);

            // A response of 100 characters or fewer counts as no data: preferences, database and
            // broadcast are all left untouched.
            if (response != null && response.length() > 100) {
                Gson gson = new Gson();
                SymbolModel symbolData = gson.fromJson(response, SymbolModel.class);

                // Stored as the string "true" or "false".
                sessionManager.setPreference("isLiveRatesDisplay", String.valueOf(symbolData.getHeader().isDisplayRate()).toLowerCase());
                sessionManager.setPreference("liveRatesMessage", String.valueOf(symbolData.getHeader().getDisplayRateMessage()));

                // The product header is "~"-separated and needs at least five fields. For example,
                // "Sell~1~Buy~1~Symbol" sets sellHeaderName "Sell", isDisplaySell "1",
                // buyHeaderName "Buy", isDisplayBuy "1" and symbolHeaderName "Symbol". Extra
                // fields are ignored, and with fewer fields the old preferences remain.
                String[] arrHeader = symbolData.getHeader().getProductHeaderDetails().split("~");
                if (arrHeader.length > 4) {
                    sessionManager.setPreference("sellHeaderName", arrHeader[0]);
                    sessionManager.setPreference("isDisplaySell", arrHeader[1]);

                    sessionManager.setPreference("buyHeaderName", arrHeader[2]);
                    sessionManager.setPreference("isDisplayBuy", arrHeader[3]);

                    sessionManager.setPreference("symbolHeaderName", arrHeader[4]);
                }

                // Symbol rows are written only when the declared count equals the list size, so a
                // partial list leaves the table as it was; the broadcast below is still sent.
                if (symbolData.getCount() == symbolData.getGeneralPremium().size()) {
                    for (SymbolModel.GeneralPremiumBean bean : symbolData.getGeneralPremium()) {
                        // Upserts by symbol ID: an existing row is updated, otherwise a new one is
                        // inserted.
                        if (databaseHelper.getID(bean.getSymbolId()) != null) {
                            databaseHelper.updateBullionSymbolData(bean);
                        } else {
                            databaseHelper.insertBullionSymbolData(bean);
                        }
                    }

                    //remove old data
                    databaseHelper.manageOldSymbolSecurityData(DatabaseHelper.BULLION_SYMBOL_TABLE);

                }

                LocalBroadcastManager.getInstance(BullionLiveRatesServicesNew.this).sendBroadcast(new Intent("refresh_bullion_live_rate"));
            }

        } catch (Exception e) {
            // The refresh is also broadcast on failure, so listeners redraw from whatever data is
            // already stored.
            LocalBroadcastManager.getInstance(BullionLiveRatesServicesNew.this).sendBroadcast(new Intent("refresh_bullion_live_rate"));
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            // Swiping the app away stops the service, which runs onDestroy and cancels the timer.
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
