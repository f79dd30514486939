/*
 * Plugin contract for obtaining the crash reporter, with NULL as the fallback factory that always
 * returns CrashReporter.NULL.
 */
package com.syrivel.atouch.domain.crashreport;

/**
 * Plugin contract: provides the crash reporter of the application.
 */
public interface CrashReporterFactory {

    /**
     * Used when no plugin is registered: gives the no-op reporter.
     */
    CrashReporterFactory NULL = new CrashReporterFactory() {
        @Override
        public CrashReporter createCrashReporter() {
            return CrashReporter.NULL;
        }
    };

    CrashReporter createCrashReporter();
}
