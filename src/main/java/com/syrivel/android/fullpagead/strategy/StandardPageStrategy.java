/*
 * Replaces an incoming decorated intent with one that opens a full-page ad when the repository
 * finds candidates. applyStrategy fetches ads matching the intent and picks one by display weight.
 * It then builds an activity intent that carries the original intent, the ad's IDs and its smart
 * action, and wraps it through the decorated intent factory.
 */
package com.syrivel.android.fullpagead.strategy;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.fullpagead.FullPageAd;
import com.syrivel.android.fullpagead.repository.FullPageAdRepository;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

import java.util.List;

class StandardPageStrategy implements FullPageAdStrategy {

    private final Context context;
    private final DecoratedIntentFactory decoratedIntentFactory;
    private final FullPageAdRepository fullPageAdRepository;

    public StandardPageStrategy(Context context, DecoratedIntentFactory intentFactory, FullPageAdRepository fullPageAdRepository) {
        this.context = context;
        decoratedIntentFactory = intentFactory;
        this.fullPageAdRepository = fullPageAdRepository;
    }

    @Override
    public DecoratedIntent applyStrategy(DecoratedIntent intent) {
        List<FullPageAd> fullPageAds = fullPageAdRepository.find(intent);

        // With no matching ads the original intent comes back as is, and this check keeps the
        // weighted pick from ever getting an empty list.
        if(!fullPageAds.isEmpty()) {
            FullPageAd selectedFullPageAd = FullPageAdsUtils.getRandomFullPageAd(fullPageAds);

            Intent activityIntent = new FullPageAdIntentBuilder()
                    .setDecoratedIntent(intent)
                    .setExhibitorID(selectedFullPageAd.getExhibitorId())
                    .setPromoSlotID(selectedFullPageAd.getPromoSlotId())
                    .setSmartAction(selectedFullPageAd.getSmartAction())
                    .setPurchasedPromoID(selectedFullPageAd.getPurchasedPromoID())
                    .build(context);

            // The new wrapper replaces the local intent, so callers receive the ad intent in place
            // of the one they passed.
            intent = decoratedIntentFactory.createActivityIntent(activityIntent);
        }

        return intent;
    }
}
