/*
 * Builds service intents for UserDataService, one per operation: partial sync, full sync, data
 * clearing and logout, told apart only by their action. Each one carries, under
 * com.syrivel.extra.TIMESTAMP, the time in milliseconds at which it was built. sendBlock differs
 * from the others: it starts StateChangedReceiver itself instead of returning an intent.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.atouch.infrastructure.android.service.UserDataService;
import com.syrivel.infrastructure.android.broadcastreceiver.StateChangedReceiver;

public class SynchronizerIntentFactory {

	public static Intent buildPartialSync(Context context) {
		Intent syncIntent = new Intent(context, UserDataService.class);
		syncIntent.setAction("com.syrivel.intent.action.ACTION_PARTIAL_SYNC");
		// The timestamp is taken when the intent is built, not when the service handles it, so an
		// intent held before sending keeps its earlier time.
		syncIntent.putExtra("com.syrivel.extra.TIMESTAMP", System.currentTimeMillis());
		return syncIntent;
	}

	public static Intent buildFullSync(Context context) {
		Intent fullSyncIntent = new Intent(context, UserDataService.class);
		fullSyncIntent.setAction("com.syrivel.intent.action.ACTION_FULL_SYNC");
		fullSyncIntent.putExtra("com.syrivel.extra.TIMESTAMP", System.currentTimeMillis());
		return fullSyncIntent;
	}

	public static Intent buildDeleteSync(Context context) {
		Intent deleteIntent = new Intent(context, UserDataService.class);
		deleteIntent.setAction("com.syrivel.intent.action.ACTION_CLEAR_DATA");
		deleteIntent.putExtra("com.syrivel.extra.TIMESTAMP", System.currentTimeMillis());
		return deleteIntent;
	}
	
	public static Intent buildLogout(Context context) {
		Intent logoutIntent = new Intent(context, UserDataService.class);
		logoutIntent.setAction("com.syrivel.intent.action.ACTION_LOGOUT");
		logoutIntent.putExtra("com.syrivel.extra.TIMESTAMP", System.currentTimeMillis());
		return logoutIntent;
	}

	public static void sendBlock(Context context) {
		Intent connectivityIntent = new Intent(context, StateChangedReceiver.class);
		context.startService(connectivityIntent);
	}
	
	
}
