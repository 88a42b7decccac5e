/*
 * Turns each broadcast it receives into a local broadcast under Constant.FILTER_INTERNET. The
 * boolean extra "ACTION" holds the current Utils.isOnline result, so in-app listeners do not need
 * to query connectivity themselves.
 */
package com.dalrelia.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
            Intent filterIntent = new Intent(Constant.FILTER_INTERNET);
            filterIntent.putExtra("ACTION", Utils.isOnline(context));
            LocalBroadcastManager.getInstance(context).sendBroadcast(filterIntent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
