package com.syrivel.smartaction.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.task.ApplicationStartupTask;

/**
 * Receives the smart action broadcasts (com.syrivel.intent.action.SMART_ACTION, data
 * <scheme>://name/arg) and runs their action. The broadcasts are implicit, so the receiver is
 * registered with the application when it starts (an ApplicationStartupTask plugin).
 */
public class SmartActionReceiver extends BroadcastReceiver implements ApplicationStartupTask {

    public static final String SMART_ACTION = "com.syrivel.intent.action.SMART_ACTION";

    @Override
    public void run(Context context) {
        IntentFilter filter = new IntentFilter(SMART_ACTION);
        filter.addDataScheme(context.getString(R.string.scheme_name));
        // Kept from other apps where the system can (API 33 on); only the app's own broadcasts run actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new SmartActionIntentBroadcaster().sendBroadCast(context, intent);
    }
}
