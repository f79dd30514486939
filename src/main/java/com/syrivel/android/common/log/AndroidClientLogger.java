/*
 * Logger that forwards to Android's Log, tagging every message with the fully qualified name of
 * the class given at construction. Errors go to Log.e with the throwable, and debug text goes to
 * Log.d.
 */
package com.syrivel.android.common.log;

import android.util.Log;

import com.syrivel.common.log.Logger;

public class AndroidClientLogger implements Logger {

	private final Class<?> klazz;

	public AndroidClientLogger(Class<?> klazz) {
		this.klazz = klazz;
	}

	@Override
	public void error(String message, Throwable throwable) {
		Log.e(klazz.getName(), message, throwable);
	}

	@Override
	public void debug(String message) {
		Log.d(klazz.getName(), message);
	}
}
