/*
 * Forwards every broadcast it receives to UserDataService as a started-service intent with the
 * same action, so the sync work runs in the service, not in the receiver. The intent also carries
 * the time the broadcast arrived.
 */
package com.syrivel.infrastructure.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.atouch.infrastructure.android.service.UserDataService;

/**
 * Hands device state changes (boot completed, connectivity changed) to UserDataService, which
 * synchronizes the user data when the user is logged in and the network is available.
 */
public class StateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent syncIntent = new Intent(context, UserDataService.class);
		syncIntent.setAction(intent.getAction());
		// The time of receipt in epoch milliseconds, taken when the broadcast arrived, not when
		// the service runs.
		syncIntent.putExtra("com.syrivel.extra.TIMESTAMP", System.currentTimeMillis());
		context.startService(syncIntent);
	}
}
