/*
 * Creates the strategies that decide whether an incoming decorated intent is replaced by a
 * full-page ad. The null strategy passes intents through. The other three all use
 * StandardPageStrategy and differ only in which repository supplies the candidate ads. The shared
 * FullPageAdRepositoryFactory builds those repositories from the stored context.
 */
package com.syrivel.android.fullpagead.strategy;

import android.content.Context;

import com.syrivel.android.fullpagead.repository.FullPageAdRepository;
import com.syrivel.android.fullpagead.repository.FullPageAdRepositoryFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;

public class FullPageAdStrategyFactory {
    private final FullPageAdRepositoryFactory fullPageAdRepositoryFactory;
    private final Context context;
    private final DecoratedIntentFactory intentFactory;

    public FullPageAdStrategyFactory(Context context, DecoratedIntentFactory intentFactory) {
        // The repository factory holds no fields, so one instance serves every call.
        fullPageAdRepositoryFactory = new FullPageAdRepositoryFactory();
        this.context = context;
        this.intentFactory = intentFactory;
    }

    public FullPageAdStrategy newNullStrategy() {
        return new NullStrategy();
    }

    public FullPageAdStrategy newExhibitorShowRoomStrategy() {
        FullPageAdRepository fullPageAdRepository = fullPageAdRepositoryFactory.newExhibitorRepository(context);
        return new StandardPageStrategy(context, intentFactory, fullPageAdRepository);
    }

    public FullPageAdStrategy newCategoryFullPageAdsStrategy() {
        FullPageAdRepository fullPageAdRepository = fullPageAdRepositoryFactory.newCategoryRepository(context);
        return new StandardPageStrategy(context, intentFactory, fullPageAdRepository);
    }

    /**
     * The promo-slot code is fixed when the strategy is created, while the category and exhibitor
     * repositories take their key from each intent.
     */
    public FullPageAdStrategy newDefaultPageStrategy(String fullPageAdPromoSlotCode) {
        FullPageAdRepository fullPageAdRepository = fullPageAdRepositoryFactory.newGenericRepository(context, fullPageAdPromoSlotCode);
        return new StandardPageStrategy(context, intentFactory, fullPageAdRepository);
    }
}
