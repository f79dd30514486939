/*
 * Routes each navigation broadcast through a chain of intent decorators and then runs the result.
 * On the first application launch only the startup decorator wraps the intent. Otherwise every
 * decorator supplied by PluginFactory is applied in turn, and a full user-data sync service is
 * started. Either way, processIntent is called once on whatever decorated intent the chain
 * returns.
 */
package com.syrivel.infrastructure.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.intentdecorator.ApplicationStartupDecorator;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.ConsumerDecoratedIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;

public class AndroidNavigationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent broadcastedIntent) {
        // The raw broadcast is wrapped first, so every decorator receives and returns a
        // DecoratedIntent.
        DecoratedIntent intent = new ConsumerDecoratedIntent(broadcastedIntent);
        if (isApplicationFirstLaunch(context)) {
            ApplicationStartupDecorator appDecorator = new ApplicationStartupDecorator();
            intent = appDecorator.decorate(intent, context);
        } else {
            Iterable<IntentDecorator> allIntentInterceptor = PluginFactory.createAllIntentDecorator();
            for (IntentDecorator intentDecorator : allIntentInterceptor) {
                // Each decorator gets the previous one's result, so the iteration order of the
                // plugins decides how the layers nest.
                intent = intentDecorator.decorate(intent, context);
            }
            // The sync starts only outside the first launch.
            startUserDataSyncService(context);
        }
        intent.processIntent(context);
    }


    private boolean isApplicationFirstLaunch(Context context) {
        SherpaPreferences preferences = SherpaPreferences.open(context);
        return preferences.isApplicationFirstLaunch();
    }

    private void startUserDataSyncService(Context context) {
        Intent userSyncIntent = SynchronizerIntentFactory.buildFullSync(context);
        context.startService(userSyncIntent);
    }

}
