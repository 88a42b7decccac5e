/*
 * Keeps the open-order table's profit-and-loss and current-rate columns up to date while the
 * service runs. onStartCommand schedules a timer that fires every 1000 ms, and each tick calls
 * calculateProfitAndLoss. That method starts a new thread, which reads all open orders and their
 * symbol rows from the shared DatabaseHelper and writes each result back with updatePL. onDestroy
 * stops the timer, and onTaskRemoved stops the service so that onDestroy runs.
 */
package com.dalrelia.terminal.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dalrelia.ApplicationController;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.OpenOrderModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CalculateProfitAndLoseServices extends Service {
    private Timer timerObj;
    private DatabaseHelper databaseHelper;

    private static final String TAG = "test";

    /*Starts a timer that recalculates profit and loss every 1 sec until the service is destroyed.  */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Set before the timer is scheduled because the first tick runs at once (delay 0) and
            // reads this field.
            databaseHelper = ApplicationController.getDBHelperObj();
            // Cancelling any previous timer keeps repeated start commands from stacking several
            // one-second loops.
            if (timerObj != null) {
                timerObj.cancel();
            }
            timerObj = new Timer();
            TimerTask timerTaskObj = new TimerTask() {
                public void run() {
                    calculateProfitAndLoss();
                }
            };
            timerObj.schedule(timerTaskObj, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the loop.
        return START_STICKY;
    }

    /*This method will called when service will destroy */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If onStartCommand never ran, timerObj is null here, and the resulting
            // NullPointerException is caught below.
            timerObj.cancel();
            timerObj.purge();
            timerObj = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*This method will call in every second and it will fetch the data from open order table into to the list.
     * Then for each order the profit and loss and current rate are calculated on a background thread
     * and written back to the open order table. */
    private void calculateProfitAndLoss() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<OpenOrderModel> calculateArrList;
                    float floatPandL;
                    // Declared outside the loop, so an order whose trade type is none of 1 to 6
                    // reuses the rate of the previous order, or "0.0" for the first one.
                    String strRate = "0.0";

                    // A null result from getAllOpenOrderData makes this constructor throw, which
                    // ends the whole pass in the catch below.
                    calculateArrList = new ArrayList<>(databaseHelper.getAllOpenOrderData());

                    for (int i = 0; i < calculateArrList.size(); i++) {
                        floatPandL = 0.0F;
                        SymbolDetailsModel symbolDetails;
                        symbolDetails = databaseHelper.getSymbolDetails(calculateArrList.get(i).getStrSymbolID());
                        // Orders whose symbol has no bid or ask yet are skipped entirely, so their
                        // stored values stay as they were.
                        if(symbolDetails.getAsk() != null && symbolDetails.getBid() != null &&
                                symbolDetails.getBid().length() > 0 && symbolDetails.getAsk().length() > 0) {
                            String strTradeType = calculateArrList.get(i).getStrTradeType();
                            // Types 1, 4 and 6 are valued at the bid, and types 2, 3 and 5 at the
                            // ask.
                            if (strTradeType.equals("1") || strTradeType.equals("4") || strTradeType.equals("6")) {
                                strRate = symbolDetails.getBid();
                            } else if (strTradeType.equals("2") || strTradeType.equals("3") || strTradeType.equals("5")) {
                                strRate = symbolDetails.getAsk();
                            }
                            // Any value that cannot be parsed throws NumberFormatException, which
                            // ends the pass for this order and all later ones. Only the current
                            // rate goes through Utils.numberOrZero first.
                            float openRate = Float.parseFloat(calculateArrList.get(i).getStrRate());
                            float volume = Float.parseFloat(calculateArrList.get(i).getStrVolume());
                            float currentRate = Float.parseFloat(Utils.numberOrZero(strRate));
                            float contractSize = Float.parseFloat(symbolDetails.getContractSize());


                            // With ProfitCalculation "1", a BUY at open 100 with a current bid of
                            // 105, volume 2 and contract size 10 gives (105 - 100) * 2 * 10 = 100.
                            // A SELL at open 100 with an ask of 105 gives -100, and other trade
                            // types keep 0.
                            if (symbolDetails.getProfitCalculation().equals("1")) {
                                if (strTradeType.equals("2")) { //SELL
                                    floatPandL = (openRate - (currentRate)) * volume * contractSize;
                                } else if (strTradeType.equals("1")) { //BUY
                                    floatPandL = ((currentRate) - openRate) * volume * contractSize;
                                }

                            } else {
                                //PROFIT = OpenPrice * ContractSize * Volume.
                                floatPandL = openRate * contractSize * volume;
                            }
                            ContentValues cvPandL = new ContentValues();
                            // Only types 1 and 2 store the computed value. Types 3 to 6 store "0",
                            // and any other type leaves pandl out of the update.
                            if (strTradeType.equals("1") || strTradeType.equals("2")) {
                                cvPandL.put("pandl", Float.toString(floatPandL));
                            } else if (strTradeType.equals("3") || strTradeType.equals("4")
                                    || strTradeType.equals("5") || strTradeType.equals("6")) {
                                cvPandL.put("pandl", "0");
                            }
                            // The rate is stored for every processed order, whichever rule
                            // produced pandl.
                            cvPandL.put("current_rate", strRate);
                            databaseHelper.updatePL(cvPandL, calculateArrList.get(i).getStrOrderID(), DatabaseHelper.OPEN_ORDER_DETAILS_TABLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each tick starts its own thread, so the database work runs off the timer thread.
        thread.start();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            // Stopping the service when its task is removed runs onDestroy, which cancels the
            // timer.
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
