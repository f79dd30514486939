/*
 * Decorates an intent with full-page ad behaviour. It wraps the intent, builds a promo slot parser
 * and a strategy factory, lets the resolver pick a strategy for the intent, and returns whatever
 * that strategy produces from the intent. All collaborators are created fresh on every call, so no
 * state carries over between intents.
 */
package com.syrivel.android.fullpagead;

import android.content.Context;

import com.syrivel.android.fullpagead.strategy.FullPageAdStrategy;
import com.syrivel.android.fullpagead.strategy.FullPageAdStrategyFactory;
import com.syrivel.android.fullpagead.xml.PromoSlotParser;
import com.syrivel.android.fullpagead.xml.PromoSlotParserFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactoryImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class FullPageAdIntentDecorator implements IntentDecorator {
	@Override
	public DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context) {
		FullPageAdIntent fullPageAdIntent = new FullPageAdIntent(decoratedIntent);
		PromoSlotParser promoSlotParser = new PromoSlotParserFactory().newPromoSlotParser(context, fullPageAdIntent);
		FullPageAdStrategyFactory fullPageAdStrategyFactory = newFullPageAdStrategyFactory(decoratedIntent, context);
		FullPageAdResolver fullPageAdFactoryResolver = new FullPageAdResolver(fullPageAdStrategyFactory, promoSlotParser);
		// Resolution reads the action, extras and page ID of the wrapped intent and may query the
		// database for the slot's display frequency.
		FullPageAdStrategy fullPageAdStrategy = fullPageAdFactoryResolver.resolveDecoratingStrategy(context, fullPageAdIntent);
		return fullPageAdStrategy.applyStrategy(decoratedIntent);
	}

	private FullPageAdStrategyFactory newFullPageAdStrategyFactory(DecoratedIntent decoratedIntent, Context context) {
		// The strategy factory gets an intent factory seeded with the incoming decorated intent.
		DecoratedIntentFactory decoratedIntentFactory = new DecoratedIntentFactoryImpl(decoratedIntent);
		return new FullPageAdStrategyFactory(context, decoratedIntentFactory);
	}
}
