/*
 * Defers a decorated intent until the application has loaded. decorate builds the load-screen
 * intent for the given context and wraps the incoming intent inside it, so the load screen is what
 * gets launched and the wrapped intent travels with it.
 */
package com.syrivel.atouch.infrastructure.android.intentdecorator;

import android.content.Context;
import android.content.Intent;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactoryImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

/**
 * Routes the decorated intent through the application load screen, so it is processed once loading is done.
 */
public class ApplicationStartupDecorator implements IntentDecorator {

    @Override
    public DecoratedIntent decorate(DecoratedIntent intent, Context context) {

        Intent applicationStartupIntent = NavigationIntentFactory.buildApplicationLoadIntent(context);
        return new DecoratedIntentFactoryImpl(intent).createActivityIntent(applicationStartupIntent);
    }

}
