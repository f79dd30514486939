/*
 * Implements ApplicationDAO on Android SharedPreferences, storing strings and booleans in one
 * private preferences file named by the R.string.preference resource. The SharedPreferences handle
 * and the file name are static and resolved on first use, so all instances share them and only the
 * context of the first instance that touches storage opens the file. Writes use synchronous commit
 * and turn a failed commit into an ApplicationDataWritingException; reads fall back to a default
 * when the key is absent.
 */
package com.syrivel.atouch.infrastructure.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrivel.android.R;
import com.syrivel.android.common.persistence.ApplicationDAO;
import com.syrivel.android.common.persistence.ApplicationDataWritingException;

public class SharedPreferencesWrapper implements ApplicationDAO {

    private static SharedPreferences preferences;
    private static String PREFS_FILE_NAME = null;
    private Context context;

    public SharedPreferencesWrapper(Context context) {
        this.context = context;
    }

    @Override
    public void writeString(String key, String value) {
        SharedPreferences preferences = getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);

        // commit blocks until the write finishes and returns whether it succeeded, so a failure
        // raises here instead of being lost.
        boolean preferenceHasBeenSuccessfullyStored = editor.commit();
        if (!preferenceHasBeenSuccessfullyStored) {

            throw new ApplicationDataWritingException(key, value);
        }
    }

    @Override
    public String readString(String key) {
        // An absent key yields an empty string, not null.
        return readString(key, "");
    }

    @Override
    public String readString(String key, String defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void writeBoolean(String key, boolean value) {
        // get preferences instance
        SharedPreferences preferences = getSharedPreferences();

        // get preferences editor
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(key, value);

        boolean preferenceHasBeenSuccessfullyStored = editor.commit();
        if (!preferenceHasBeenSuccessfullyStored) {

            throw new ApplicationDataWritingException(key, value);
        }
    }

    @Override
    public boolean readBoolean(String key) {
        // An absent key reads as false.
        return getSharedPreferences().getBoolean(key, false);
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getBoolean(key, defaultValue);
    }

    private SharedPreferences getSharedPreferences() {
        // get preferences instance
        if (preferences == null) {
            preferences = context.getSharedPreferences(resolvePreferenceFileName(context), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static String resolvePreferenceFileName(Context context) {

        if (PREFS_FILE_NAME == null) {
            PREFS_FILE_NAME = context.getString(R.string.preference);
        }

        return PREFS_FILE_NAME;
    }
}
