/*
 * Update-intent strategy for applying an already downloaded update. It restarts the interval
 * timer, then asks UpdateCommandResolver for the commands needed to apply the update. If there are
 * none, it pushes IDLE and passes the intent through unchanged. Otherwise it rebuilds the intent
 * through UpdateActivityIntentBuilder, wrapping the original one.
 */
package com.syrivel.android.updater.service.infrastructure.strategy;

import android.content.Context;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.service.domain.DownloadState;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;
import com.syrivel.android.updater.service.domain.strategy.UpdateIntentDecoratorStrategy;
import com.syrivel.android.updater.service.infrastructure.builder.UpdateActivityIntentBuilder;
import com.syrivel.android.updater.service.infrastructure.command.resolver.UpdateCommandResolver;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateCommand;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

import java.util.List;

public class ApplyUpdateIntentDecorator implements UpdateIntentDecoratorStrategy {

	//region Fields

	private IntervalTimer timerToBetweenUpdate;
	private Context context;
    private DecoratedIntentFactory decoratedIntentFactory;
	private DownloadStateProvider provider;

	//endregion

	//region Constructors

	public ApplyUpdateIntentDecorator(Context context, DecoratedIntentFactory decoratedIntentFactory, IntervalTimer timerToBetweenUpdate, DownloadStateProvider provider){
		this.context=context;
		this.decoratedIntentFactory=decoratedIntentFactory;
		this.timerToBetweenUpdate=timerToBetweenUpdate;
		this.provider=provider;
	}

	//endregion

	@Override
	public DecoratedIntent applyStrategy(DecoratedIntent originalIntent) {
		// The timer is restarted first, so both branches below start a fresh interval before the
		// next update.
		timerToBetweenUpdate.restart();

		UpdateCommandResolver updateCommandResolver = new UpdateCommandResolver(this.context);
		List<UpdateCommand> updateCommands = updateCommandResolver.resolveCommandsToApplyUpdate();

		// An empty command list means nothing is left to apply. Only the stored state changes, and
		// the caller gets back the same intent it passed in.
		if (updateCommands.isEmpty())
			this.provider.pushNewState(DownloadState.IDLE);
		else{
			UpdateActivityIntentBuilder builder = new UpdateActivityIntentBuilder(this.decoratedIntentFactory);
			builder.setDecoratedIntent(originalIntent);
			// The builder is seeded with the original decorated intent, and its result replaces
			// originalIntent as the return value.
			originalIntent = builder.build(this.context);
		}

		return originalIntent;
	}

}
