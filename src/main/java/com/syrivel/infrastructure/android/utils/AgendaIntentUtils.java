/*
 * Reads the EVENT_ID string extra from a broadcast intent, returning an empty string instead of
 * null when it is absent.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Intent;

public class AgendaIntentUtils {
	public static String extractEventID(Intent broadcastedIntent) {
		String appointmentID = broadcastedIntent.getStringExtra("EVENT_ID");
		if(appointmentID == null) {
			appointmentID = "";
		}
		return appointmentID;
	}
}
