/*
 * Handles the sign-in broadcast by starting the login activity built by NavigationIntentFactory
 * and forwarding the standard navigation extras, such as the originating page and the target
 * parameter, so the login screen receives them too.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class GotoSignInPageConsumer extends AbstractIntentConsumer {

    @Override
    protected boolean canConsumeAction(String action, Intent intent) {
        return "com.syrivel.android.intent.SIGN_IN_ACTION".equals(action);
    }

    @Override
    protected void doConsume(Context currentContext, Intent broadcastedIntent) {
        Intent intentToStart = NavigationIntentFactory.buildStartLoginActivityIntent(currentContext);
        NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(broadcastedIntent, intentToStart);
        currentContext.startActivity(intentToStart);
    }
}
