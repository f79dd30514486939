package com.syrivel.infrastructure.android.appdriver.injection;

/**
 * Object whose annotated fields are filled from the intent extras by IntentExtrasInjector.
 */
public interface IntentExtrasReceiver {

    /**
     * Called once every annotated field has been filled.
     */
    void onInjectionDone();
}
