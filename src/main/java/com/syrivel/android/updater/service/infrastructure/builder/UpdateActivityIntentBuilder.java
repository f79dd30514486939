/*
 * Wraps a decorated intent as a parcelable extra inside an intent that launches
 * ApplyUpdateActivity, and reads it back on the activity side. setDecoratedIntent must be called
 * before build, or the extra holds null.
 */
package com.syrivel.android.updater.service.infrastructure.builder;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.updater.service.infrastructure.activity.ApplyUpdateActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Builder responsible for building {@link Intent} with predefined content, intended to start
 * {@link ApplyUpdateActivity}.
 */
public class UpdateActivityIntentBuilder {

    private static final String DECORATE_INTENT_KEY = "DECORATE_INTENT_KEY";

    private DecoratedIntentFactory decoratedIntentFactory;
    private DecoratedIntent decoratedIntent;

    public UpdateActivityIntentBuilder(DecoratedIntentFactory decoratedIntentFactory) {
        this.decoratedIntentFactory = decoratedIntentFactory;
    }

    public static DecoratedIntent resolveDecoratedIntent(Intent extras) {
        // getParcelableExtra returns null when the key is absent, so callers get null for an
        // intent not made by build.
        return (DecoratedIntent) extras.getParcelableExtra(DECORATE_INTENT_KEY);
    }

    public void setDecoratedIntent(DecoratedIntent decoratedIntent) {
        this.decoratedIntent = decoratedIntent;
    }

    public DecoratedIntent build(Context context) {
        Intent intent = new Intent(context, ApplyUpdateActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the activity to be started from a context that is not an
        // activity, such as a service or receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DECORATE_INTENT_KEY, decoratedIntent);

        // The factory converts the launch intent back into a DecoratedIntent.
        return decoratedIntentFactory.createActivityIntent(intent);
    }
}
