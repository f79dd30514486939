package com.syrivel.testing;

import android.content.ComponentName;
import android.content.IntentFilter;

import com.squareup.otto.Bus;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

/**
 * The app's own Application, started as in a new process: Robolectric keeps the classes of one
 * test for the next, so the caches that a process start empties are emptied first.
 */
public class FreshProcessApplication extends ATouchApplication {

    private static final String[][] PROCESS_CACHES = {
            {"com.syrivel.android.core.db.dataprovider.DataProviderFactory", "showDatabaseSettings"},
            {"com.syrivel.android.core.db.dataprovider.DataProviderFactory", "showDataProvider"},
            {"com.syrivel.android.statistics.infrastructure.provider.StatDataProviderFactory", "statDataProvider"},
            {"com.syrivel.android.statistics.infrastructure.provider.StatDataProviderFactory", "statDatabaseSettings"},
            {"com.syrivel.atouch.infrastructure.android.SharedPreferencesWrapper", "preferences"},
            {"com.syrivel.atouch.infrastructure.runtime.PluginFactory", "intentInterceptors"},
            {"com.syrivel.android.core.logger.Logger", "__instance"},
            {"com.syrivel.infrastructure.android.broadcastreceiver.IntentBroadcaster", "localBroadcastManager"},
            {"com.syrivel.infrastructure.android.service.action.NotificationCenter", "defaultCenter"},
    };

    @Override
    public void onCreate() {
        try {
            for (String[] cache : PROCESS_CACHES) {
                set(Class.forName(cache[0]), cache[1], null);
            }
            set(ATouchApplication.class, "EventBus", new Bus("ATouchApplicationBus"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        matchReceiversOnTheirData();
    }

    /**
     * Robolectric registers the manifest's receivers with the actions of their filters only; a
     * device also matches the data schemes of the filters (the smart-action receiver's scheme).
     */
    private void matchReceiversOnTheirData() {
        for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(this).getRegisteredReceivers()) {
            ComponentName name = new ComponentName(this, receiver.getBroadcastReceiver().getClass());
            for (IntentFilter declared : Shadows.shadowOf(getPackageManager()).getIntentFiltersForReceiver(name)) {
                for (int i = 0; i < declared.countDataSchemes(); i++) {
                    receiver.getIntentFilter().addDataScheme(declared.getDataScheme(i));
                }
            }
        }
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
