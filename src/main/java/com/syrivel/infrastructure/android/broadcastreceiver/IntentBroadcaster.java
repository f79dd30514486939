/*
 * Offers static helpers for sending, registering and unregistering in-process broadcasts through
 * one shared LocalBroadcastManager. The manager is looked up lazily from the first context passed
 * in and is cached for all later calls.
 */
package com.syrivel.infrastructure.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.syrivel.android.core.logger.Logger;

public class IntentBroadcaster {
    private static LocalBroadcastManager localBroadcastManager;

    public static void broadcastLocalIntent(Context context, Intent intent) {
        LocalBroadcastManager lbm = getLocalBroadcastManagerInstance(context);
        lbm.sendBroadcast(intent);
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager lbm = getLocalBroadcastManagerInstance(context);
        lbm.registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager lbm = getLocalBroadcastManagerInstance(context);
        try {
            // An IllegalArgumentException here is logged as a warning instead of being passed on,
            // so callers can unregister without first checking registration.
            lbm.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.getLogger().w(IntentBroadcaster.class, e.getMessage());
        }
    }

    private static LocalBroadcastManager getLocalBroadcastManagerInstance(Context context) {
        // After the first call the cached manager is returned, and the context argument is
        // ignored.
        if (localBroadcastManager == null)
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        return localBroadcastManager;
    }
}
