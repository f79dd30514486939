package com.syrivel.android.statistics.infrastructure;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.settings.SharedPreferencesService;
import com.syrivel.android.statistics.R;

/**
 * Preferences for a statistic event
 */
public class StatisticsPreferences {

    /**
     * Returned by every getter here whose key has not been stored yet.
     */
    public static final String UNKNOWN = "unknown";

    public static final String PARAM_DEVICE_NAME = "stat_device_name";
    public static final String PARAM_DEVICE_SCREEN_SIZE = "stat_device_screen_size";
    public static final String PARAM_DEVICE_ID = "stat_device_id";
    public static final String PARAM_INTERNET_ACCESS_TYPE = "stat_internet_access_type";
    public static final String PARAM_APP_VERSION_NAME = "stat_app_version";
    public static final String PARAM_APP_VERSION_NUMBER = "stat_app_version_number";
    /**
     * The key name differs from the constant name; changing it loses values already stored.
     */
    public static final String PARAM_DEVICE_OS_VERSION = "stat_device_family";
    public static final String PARAM_DEVICE_SESSION_ID = "stat_session_id";
    private SharedPreferences prefs;
    private Context ctx;

    /**
     * Usual constructor
     *
     * @param context the context of the Activity it is called
     */
    public StatisticsPreferences(Context context) {
        // All statistics values share the app-wide preferences returned by this service.
        prefs = SharedPreferencesService.getSharedPreferences(context);
        ctx = context;
    }

    /**
     *  Setup the name of the devise in the preferences
     *
     *  @param name the name of the device
     */
    public void setDeviceName(String name) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_DEVICE_NAME, name);
        // commit writes synchronously, so the value is on disk when this returns.
        editor.commit();
    }

    /**
     * Get the device name
     *
     * @return the name of the device
     */
    public String getDeviceName() {
        return prefs.getString(PARAM_DEVICE_NAME, UNKNOWN);
    }

    /**
     * Get the device family
     *
     * @return the device family defined in the application resources
     */
    public String getDeviceFamily() {
        // Read from resources, not preferences, so it cannot be changed at runtime.
        return ctx.getString(R.string.device_family);
    }

    /**
     * Setup the screen size of the devise in the preferences
     *
     * @param size the size of the device
     */
    public void setDeviceScreenSize(String size) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_DEVICE_SCREEN_SIZE, size);
        editor.commit();
    }

    /**
     * Get the device screen size
     *
     * @return the screen size of the device
     */
    public String getDeviceScreenSize() {
        return prefs.getString(PARAM_DEVICE_SCREEN_SIZE, UNKNOWN);
    }

    /**
     * Setup the device UUID in the preferences
     *
     * @param uuid the UUID of the device
     */
    public void setDeviceUuid(String uuid) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_DEVICE_ID, uuid);
        editor.commit();
    }

    /**
     * Get the device UUID
     *
     * @return the UUID of the device
     */
    public String getDeviceUuid() {
        return prefs.getString(PARAM_DEVICE_ID, UNKNOWN);
    }

    /**
     * Setup the internet way to connect in the preferences
     *
     * @param connection the way to connect to the internet
     */
    public void setInternetAccessType(String connection) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_INTERNET_ACCESS_TYPE, connection);
        editor.commit();
    }

    /**
     * Get the internet access type
     *
     * @return the way to connect to the internet
     */
    public String getInternetAccessType() {
        return prefs.getString(PARAM_INTERNET_ACCESS_TYPE, UNKNOWN);
    }

    /**
     * Setup the human readable name of the application's version
     *
     * @param version human readable name of the application's version
     */
    public void setApplicationVersionName(String version) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_APP_VERSION_NAME, version);
        editor.commit();
    }

    /**
     * Get the human readable name of the application's version
     *
     * @return the human readable name of the application's version
     */
    public String getApplicationVersionName() {
        return prefs.getString(PARAM_APP_VERSION_NAME, UNKNOWN);
    }

    /**
     * Setup the human readable code of the application's version
     *
     * @param version human readable code of the application's version
     */
    public void setApplicationVersionCode(String version) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_APP_VERSION_NUMBER, version);
        editor.commit();
    }

    /**
     * Get the human readable code of the application's version
     *
     * @return the human readable code of the application's version
     */
    public String getApplicationVersionCode() {
        return prefs.getString(PARAM_APP_VERSION_NUMBER, UNKNOWN);
    }

    /**
     * Setup the human readable name of the device's operating system version
     *
     * @param version human readable name of the device's operating system version
     */
    public void setDeviceOs(String version) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_DEVICE_OS_VERSION, version);
        editor.commit();
    }

    /**
     * Get the human readable name of the device's operating system version
     *
     * @return the human readable name of the device's operating system version
     */
    public String getDeviceOs() {
        return prefs.getString(PARAM_DEVICE_OS_VERSION, UNKNOWN);
    }

    /**
     * Sets the new session id and persists it.
     * @param sessionId The new session id
     */
    public void setSessionId(String sessionId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_DEVICE_SESSION_ID, sessionId);
        editor.commit();
    }

    /**
     * Get the current session id.
     * @return the current session id.
     */
    public String getSessionId() {
        // Before any session has been set this returns "unknown".
        return prefs.getString(PARAM_DEVICE_SESSION_ID, UNKNOWN);
    }

    /**
     * Retrieve the current user's current locale.
     *
     * @return the current locale used by the app.
     */
    public String getUserLocale() {
        // This key is read here but never written by this class.
        return prefs.getString("USER_LOCALE", UNKNOWN);
    }

    /**
     * Get the foreign id of the current user.
     *
     * @return the foreign id of the current user.
     */
    public String getUserId() {
        // Not read from preferences, so it follows the current login state.
        return LoginService.getLoggedUserId(ctx);
    }

}
