/*
 * Pairs each LocalBroadcastManager registration with an entry in one static list. Registering
 * records the receiver and then registers it, unregistering calls the local broadcast manager only
 * when the list held the receiver, and isReceiverRegistered answers from the list alone. An
 * instance carries only a context, so every instance reads and writes the same record.
 */
package com.dalrelia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers local-broadcast receivers and remembers which are registered, across every init call.
 */
public class ReceiverManager {

    private static final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final Context context;

    private ReceiverManager(Context context) {
        this.context = context;
    }

    public static ReceiverManager init(Context context) {
        return new ReceiverManager(context);
    }

    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        synchronized (receivers) {
            return receivers.contains(receiver);
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        synchronized (receivers) {
            receivers.add(receiver);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        boolean registered;
        synchronized (receivers) {
            // remove reports whether the receiver was recorded, so one never registered here is
            // left untouched.
            registered = receivers.remove(receiver);
        }
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
