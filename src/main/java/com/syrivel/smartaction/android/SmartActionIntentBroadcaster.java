/*
 * Resolves an intent's data URI into a smart action through SmartActionResolver and runs it at
 * once with the given context.
 */
package com.syrivel.smartaction.android;

import android.content.Context;
import android.content.Intent;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.atouch.domain.smartaction.SmartActionFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginAbstractFactory;
import com.syrivel.smartaction.SmartActionResolver;

class SmartActionIntentBroadcaster {
	void sendBroadCast(Context context, Intent intent) {
		SmartAction smartAction = resolveSmartActionFromIntent(intent);
		smartAction.execute(context);
	}

	/**
	 * A new factory and resolver are created on each call, before the data check. An intent
	 * without data throws MalformedSmartActionException, whose message lists the extras.
	 */
	private SmartAction resolveSmartActionFromIntent(Intent intent) {
		SmartActionFactory smartActionFactory = PluginAbstractFactory.newSmartActionFactory();
		SmartActionResolver resolver = new SmartActionResolver(smartActionFactory);
		if (intent.getData() == null) {
			throw new MalformedSmartActionException(intent);
		}
		String uri = intent.getData().toString();
		return resolver.resolve(uri);
	}
}
