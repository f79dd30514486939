/*
 * A factory that returns a new CrashlyticsReporter on every call; no instance is cached.
 */
package com.syrivel.android.crashreporter;

import com.syrivel.atouch.domain.crashreport.CrashReporter;
import com.syrivel.atouch.domain.crashreport.CrashReporterFactory;

public class CrashlyticsReporterFactory implements CrashReporterFactory {

	@Override
	public CrashReporter createCrashReporter() {
		return new CrashlyticsReporter();
	}

}
