/*
 * Adapts an Android Intent to ReadOnlyIntent by passing calls through to it.
 */
package com.syrivel.domain.intent;

import android.content.Intent;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.utils.IntentBundle;

/**
 * Read-only view of an Android intent; extras are read through an IntentBundle.
 */
public class ReadOnlyIntentImpl implements ReadOnlyIntent {

    /**
     * Kept as given; the extras seen depend on the intent's current state.
     */
    private Intent intent;

    public ReadOnlyIntentImpl(Intent intent) {
        this.intent = intent;
    }

    @Override
    public String getAction() {
        // Android returns null when the intent has no action, unlike the "" given by
        // ReadOnlyIntent.NULL.
        return intent.getAction();
    }

    @Override
    public IBundle getExtras() {
        // A new IntentBundle wrapper is made on every call.
        return new IntentBundle(intent);
    }
}
