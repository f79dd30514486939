package com.syrivel.atouch.domain.crashreport;

import android.content.Context;

public interface CrashReporter {
	/**
	 * No-op reporter for when crash reporting is not configured; callers can use it instead of
	 * checking for null.
	 */
	CrashReporter NULL = new CrashReporter(){

		@Override
		public void startCrashReport(Context context) {
			/* NULL object so do nothing */
		}

		@Override
		public void sendExceptionCrashReport(Context context, Throwable throwable) {
			/* NULL object so do nothing */
		}	
		
	};

	void startCrashReport(Context context);

	void sendExceptionCrashReport(Context context, Throwable throwable);
}
