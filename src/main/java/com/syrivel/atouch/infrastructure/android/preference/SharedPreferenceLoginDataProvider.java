/*
 * Persists login state through SharedPreferencesService under fixed keys: login name, password,
 * user name, id, backing type and a logged-in flag. Extra data uses caller-supplied keys in the
 * same store, so an extra named like a fixed key overwrites it. reset clears the fixed keys plus
 * one badge key, then writes the flag back as false.
 */
package com.syrivel.atouch.infrastructure.android.preference;

import android.content.Context;

import com.syrivel.android.core.settings.SharedPreferencesService;
import com.syrivel.atouch.domain.login.LoginDataProvider;

class SharedPreferenceLoginDataProvider implements LoginDataProvider {

    /**
     * Used for every read and write; the store is whatever SharedPreferencesService resolves from
     * this context.
     */
    private Context context;

    SharedPreferenceLoginDataProvider(Context context) {
        this.context = context;
    }

    public String readLoginName() {
        return SharedPreferencesService.getString(context, "user_credentials_login");
    }

    public String readUserName() {
        return SharedPreferencesService.getString(context, "user_name");
    }

    public String readUserId() {
        return SharedPreferencesService.getString(context, "user_id");
    }

    public String readPassword() {
        return SharedPreferencesService.getString(context, "user_credentials_password");
    }

    public String readExtra(String parameterName) {
        return SharedPreferencesService.getString(context, parameterName);
    }

    public boolean extraDataExist(String parameterName) {
        // Treats an empty stored string as absent, so an extra stored as empty reports false.
        return !SharedPreferencesService.getString(context, parameterName).isEmpty() ;
    }

    public boolean isLogged() {
        return SharedPreferencesService.getBoolean(context, "user_logged_in");
    }

    public void storeCredentials(String username, String password) {
        // Stores the two values as separate preferences and does not change the logged-in flag.
        storeLoginName(username);
        storePassword(password);
    }

    public void storeLoginName(String loginName) {
        SharedPreferencesService.storePreference(context, "user_credentials_login", loginName);
    }

    public void storeUserName(String userName) {
        SharedPreferencesService.storePreference(context, "user_name", userName);
    }

    public void storeUserId(String id) {
        SharedPreferencesService.storePreference(context, "user_id", id);
    }

    @Override
    public void storeUserBackingType(String backingType) {
        SharedPreferencesService.storePreference(context, "user_backing_type", backingType);
    }


    @Override
    public boolean isLoggedUserAnExhibitor() {
        final String backingType = SharedPreferencesService.getString(context, "user_backing_type");

        // Putting the constant first means equals also yields false for a null value.
        return "exhibRep".equals(backingType);
    }
    public void storePassword(String password) {
        SharedPreferencesService.storePreference(context, "user_credentials_password", password);
    }

    public void markAsLogged() {
        SharedPreferencesService.storePreference(context, "user_logged_in", true);
    }

    public void markAsNotLogged() {
        SharedPreferencesService.storePreference(context, "user_logged_in", false);
    }

    @Override
    public void storeExtraData(String parameterName, String parameterValue) {
        SharedPreferencesService.storePreference(context, parameterName, parameterValue);
    }

    @Override
    public void removeExtraData(String parameterName) {
        SharedPreferencesService.removePreference(context, parameterName);
    }

    public void reset() {
        SharedPreferencesService.removePreference(context, "user_logged_in");
        SharedPreferencesService.removePreference(context, "user_name");
        SharedPreferencesService.removePreference(context, "user_id");
        SharedPreferencesService.removePreference(context, "user_credentials_login");
        // This badge key is cleared along with the user data, although no method in this class
        // writes it.
        SharedPreferencesService.removePreference(context, "param_temporal_badge_inbox");
        SharedPreferencesService.removePreference(context, "user_credentials_password");
        SharedPreferencesService.removePreference(context, "user_backing_type");
        // After the removal, the flag is written back as false, so isLogged reads an explicit
        // false rather than a default.
        markAsNotLogged();
    }

}
