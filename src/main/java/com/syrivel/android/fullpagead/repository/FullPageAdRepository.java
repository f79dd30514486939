/*
 * A single lookup keyed by an intent; implementations decide which part of the intent, if any,
 * selects the ads.
 */
package com.syrivel.android.fullpagead.repository;

import com.syrivel.android.fullpagead.FullPageAd;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

import java.util.List;

/**
 * Finds the full page ads that may be shown before the page the intent leads to.
 */
public interface FullPageAdRepository {
    List<FullPageAd> find(DecoratedIntent intent);
}
