/*
 * Replaces the app's Application in tests. Before the real onCreate it uses reflection to clear a
 * list of static fields holding process-wide objects, gives ATouchApplication a new event Bus, and
 * builds each content provider the manifest declares. Any reflection failure, such as a renamed
 * field, stops the start with IllegalStateException.
 */
package com.syrivel.testing;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.squareup.otto.Bus;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The app's own Application, started as in a new process: Robolectric keeps the classes of one
 * test for the next, so the caches that a process start empties are emptied first.
 */
public class FreshProcessApplication extends ATouchApplication {

    /**
     * Each entry is a class name and a static field name. The field is set to null, so it must be
     * static, and a missing class or field fails the start.
     */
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
        // The order matters: the providers must exist before super.onCreate runs.
        createContentProviders();
        super.onCreate();
    }

    /** A process creates the manifest's content providers before the application's onCreate. */
    private void createContentProviders() {
        try {
            PackageInfo app = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            // A manifest without providers gives a null array, which is treated as empty.
            for (ProviderInfo provider : app.providers == null ? new ProviderInfo[0] : app.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        // setAccessible lets private fields be written, and a null target works only because the
        // fields are static.
        field.setAccessible(true);
        field.set(null, value);
    }
}
