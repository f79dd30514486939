/*
 * Creates a PreferencesBuilder bound to the given preference activity.
 */
package com.syrivel.atouch.infrastructure.android.preference;

import android.preference.PreferenceActivity;

public interface PreferenceBuilderFactory {

    PreferencesBuilder createPreferenceBuilder(PreferenceActivity menuPreferenceActivity);
}
