/*
 * Adapts the CrashReporter interface to Crashlytics: startCrashReport starts the library with a
 * context, and sendExceptionCrashReport logs the given throwable to it.
 */
package com.syrivel.android.crashreporter;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.syrivel.atouch.domain.crashreport.CrashReporter;

class CrashlyticsReporter implements CrashReporter {

	@Override
	public void startCrashReport(Context context) {
		Crashlytics.start(context);
	}

	@Override
	public void sendExceptionCrashReport(Context context, Throwable ex) {
		Crashlytics.logException(ex);
	}

}
