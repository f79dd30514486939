/*
 * Runtime exception for an intent that cannot be resolved into a smart action; its message lists
 * the intent's extras.
 */
package com.syrivel.smartaction.android;

import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

public class MalformedSmartActionException extends RuntimeException {

	private final Intent intent;

	public MalformedSmartActionException(Intent intent) {
		this.intent = intent;
	}
	
	/**
	 * The message is rebuilt on each call as concatenated "[key : value]" pairs, for example "[id
	 * : 5]".
	 */
	@Override
	public String getMessage() {
		Bundle extras = intent.getExtras();
		Set<String> keys = extras.keySet();
		StringBuilder buff = new StringBuilder();
		for (String key: keys) {
			buff.append("[" + key + " : " + extras.get(key) + "]" );
		}
		return buff.toString();
	}
	
	
}
