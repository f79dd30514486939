/*
 * Builds a preference view selected by its name.
 */
package com.syrivel.atouch.infrastructure.android.preference;

public interface PreferencesBuilder {
    void buildPreferenceView(String preferenceViewName);
}
