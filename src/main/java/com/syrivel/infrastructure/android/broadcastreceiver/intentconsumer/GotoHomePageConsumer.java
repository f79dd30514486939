/*
 * Handles the go-to-home broadcast by clearing the application's navigation history and then
 * starting the home activity built by NavigationIntentFactory; the cast requires the application
 * context to be an ATouchApplication.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class GotoHomePageConsumer extends AbstractIntentConsumer {

    @Override
    protected boolean canConsumeAction(String action, Intent intent) {
        return "com.syrivel.android.intent.GO_TO_HOME".equals(action);
    }

    @Override
    protected void doConsume(Context currentContext, Intent broadcastedIntent) {
        Intent intentToStart = NavigationIntentFactory.buildStartHomeActivityIntent(currentContext);
        ((ATouchApplication) currentContext.getApplicationContext()).cleanNavigationHistory();
        currentContext.startActivity(intentToStart);
    }
}
