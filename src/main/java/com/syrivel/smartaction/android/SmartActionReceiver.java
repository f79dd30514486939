package com.syrivel.smartaction.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the smart action broadcasts (com.syrivel.intent.action.SMART_ACTION, data
 * <scheme>://name/arg) and runs their action.
 */
public class SmartActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new SmartActionIntentBroadcaster().sendBroadCast(context, intent);
    }
}
