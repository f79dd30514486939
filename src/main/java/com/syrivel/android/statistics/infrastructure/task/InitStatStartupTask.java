/*
 * Startup step that sets up statistics on every launch. On the application's first launch only, it
 * also records device facts in StatisticsPreferences and sends a one-time firstStartup event. The
 * device name, screen size and installation id are stored before the event is built, so the JSON
 * serializer, which reads them from preferences, has them when that event is sent. Screen size
 * comes from the richest Display API the running platform level offers.
 */
package com.syrivel.android.statistics.infrastructure.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;
import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.android.statistics.infrastructure.legacy.StatisticHelper;
import com.syrivel.atouch.infrastructure.android.task.StartupTask;
import com.syrivel.infrastructure.android.preferences.Installation;

public class InitStatStartupTask implements StartupTask {

    @Override
    public void run(Context context) {
        StatisticHelper.setupStatistics(context);
        SherpaPreferences sherpaPreferences = SherpaPreferences.open(context);
        boolean applicationFirstLaunch = sherpaPreferences.isApplicationFirstLaunch();
        if (applicationFirstLaunch) {
            StatisticsPreferences prefs = new StatisticsPreferences(context);
            setDeviceName(prefs);
            setScreenSize(context, prefs);
            setDeviceId(context, prefs);
            sendFirstLaunchStatEvent(context);
        }
    }

    private static void setDeviceName(StatisticsPreferences prefs) {
        // Stored as brand and device code joined by one space.
        prefs.setDeviceName(Build.BRAND + " " + Build.DEVICE);
    }

    private static void setScreenSize(Context context, StatisticsPreferences prefs) {
        Point point = getDisplaySize(context);
        // Stored as width, "x", height in pixels, e.g. a 1080 by 1920 point becomes "1080x1920".
        // Orientation at launch decides which side comes first.
        prefs.setDeviceScreenSize(point.x + "x" + point.y);
    }

    private static Point getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int currentapiVersion = Build.VERSION.SDK_INT;
        // Level 17 and up use getRealSize, which includes system decoration such as the navigation
        // bar. Levels 13 to 16 use getSize, which excludes it, and older levels fall back to the
        // deprecated getWidth and getHeight.
        return currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                getDisplaySizeForJellyBean(windowManager) :
                currentapiVersion >= Build.VERSION_CODES.HONEYCOMB_MR2 ?
                        getDisplaySizeForHoneyComb(windowManager) :
                        getDisplaySizeForOldDevices(windowManager);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Point getDisplaySizeForJellyBean(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();
        int width = 0;
        int height = 0;
        // The zero point is only a holder; getRealSize overwrites both fields.
        Point point = new Point(width, height);
        d.getRealSize(point);
        return point;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static Point getDisplaySizeForHoneyComb(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();
        int width = 0;
        int height = 0;
        Point point = new Point(width, height);
        d.getSize(point);
        return point;
    }

    @SuppressWarnings("deprecation")
    private static Point getDisplaySizeForOldDevices(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();
        return new Point(d.getWidth(), d.getHeight());
    }

    private static void setDeviceId(Context context, StatisticsPreferences prefs) {
        prefs.setDeviceUuid(Installation.id(context));
    }

    private static void sendFirstLaunchStatEvent(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The MAC address stays null when the Wi-Fi service or its connection info is unavailable,
        // and the event is still sent with that null parameter.
        String macAddress = null;
        if (wifiManager != null) {
            if (wifiManager.getConnectionInfo() != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            }
        }
        new StatisticBuilder(context)
                .setAction("firstStartup")
                .from("Application")
                .withParameter(macAddress)
                .build()
                .send();
    }

}
