/*
 * Creates the IBundle and SerializeStream implementations: wrappers over an Android Bundle, an
 * Intent or SharedPreferences, a NullBundle, and Base64 string streams for writing or for reading
 * back a saved string.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.NullBundle;
import com.syrivel.domain.map.utils.SerializeStream;

public class SerializerFactory {

    private static final String LOCATION_PREFERENCES = "LocationPreferences";

    public static IBundle createFromBundle(Bundle androidBundle){
        return new AndroidBundle(androidBundle);
    }

    public static IBundle createNullBundle(){
        return new NullBundle();
    }

    public static IBundle createBundleFromIntent(Intent intent){
        return new IntentBundle(intent);
    }

    public static IBundle createEmptyBundle() {
        return createFromBundle(new Bundle());
    }

    public static IBundle createFromPreference(SharedPreferences pref){
        return new PreferenceBundle(pref);
    }

    public static SerializeStream createStringStream() {
        return new StringSerializerStream();
    }

    /**
     * savedString must be the toString output of a stream made by the no-argument overload, and
     * values must be read back in the order they were written.
     */
    public static SerializeStream createStringStream(String savedString) {
        return new StringSerializerStream(savedString);
    }

    /**
     * Backed by the private LocationPreferences file, so values persist across launches and
     * PreferenceBundle commits each write immediately.
     */
    public static IBundle createLocationSerializer(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences( LOCATION_PREFERENCES,
            Context.MODE_PRIVATE);
        return new PreferenceBundle(sharedPreferences);
    }
}
