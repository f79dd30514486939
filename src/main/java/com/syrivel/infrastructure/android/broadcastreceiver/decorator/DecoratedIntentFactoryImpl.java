/*
 * Builds activity, service and broadcast DecoratedIntents around new Intents, each given the
 * DecoratedIntent held from construction. A decorator can use it to layer its own step over the
 * intent it received. The stack method instead groups several decorated intents together with an
 * original intent.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator;

import android.content.Intent;

import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.ActivityIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.BroadcastIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.IntentStackDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.ServiceIntent;

public class DecoratedIntentFactoryImpl implements DecoratedIntentFactory{
    /**
     * Each activity, service and broadcast wrapper receives this same instance as its second
     * constructor argument.
     */
    private DecoratedIntent decoratedIntent;

    public DecoratedIntentFactoryImpl(DecoratedIntent decoratedIntent) {
        this.decoratedIntent = decoratedIntent;
    }

    public DecoratedIntent createActivityIntent(Intent activityIntent) {
        return new ActivityIntent(activityIntent, decoratedIntent);
    }

    public DecoratedIntent createServiceIntent(Intent serviceIntent) {
        return new ServiceIntent(serviceIntent, decoratedIntent);
    }

    public DecoratedIntent createBroadcastIntent(Intent intentToBroadcast) {
        return new BroadcastIntent(intentToBroadcast, decoratedIntent);
    }

    /**
     * The held decoratedIntent is not used here; only the given original intent and the varargs
     * array go into the stack.
     */
    public DecoratedIntent createIntentStackToProcessInSameTime(ReadOnlyIntent originalIntent, DecoratedIntent ... intent) {
        return new IntentStackDecorator(originalIntent, intent);
    }
}
