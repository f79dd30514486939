/*
 * Interface only: each method wraps a plain intent in a DecoratedIntent; the last method groups
 * several of them with their read-only source intent.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator;

import android.content.Intent;

import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Builds decorated intents that start an activity, a service or a broadcast on top of an intent
 * being decorated, or that process several decorated intents at once.
 */
public interface DecoratedIntentFactory {
    DecoratedIntent createActivityIntent(Intent activityIntent);

    DecoratedIntent createServiceIntent(Intent serviceIntent);

    DecoratedIntent createBroadcastIntent(Intent intentToBroadcast);

    /**
     * The varargs accept any number of decorated intents, all tied to the same read-only source
     * intent.
     */
    DecoratedIntent createIntentStackToProcessInSameTime(ReadOnlyIntent originalIntent, DecoratedIntent... intent);
}
