/*
 * Gives read-only access to the extras and action of the original intent inside a DecoratedIntent,
 * so the ad resolver can query the page ID, flags and action.
 */
package com.syrivel.android.fullpagead;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class FullPageAdIntent {
	private final DecoratedIntent decoratedIntent;

	FullPageAdIntent(DecoratedIntent decoratedIntent) {
		this.decoratedIntent = decoratedIntent;
	}

	public String getTargetParameterValue() {
		return getString("targetParameterValue");
	}

	public String getPageId() {
		return getString("PAGE_KEY");
	}

	public String getString(String key) {
		// Every read goes back to the original intent's extras bundle rather than to a cached
		// copy.
		return getExtras().getString(key);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return getExtras().getBoolean(key, defaultValue);
	}

	private IBundle getExtras() {
		return decoratedIntent.getOriginalIntent().getExtras();
	}

	public boolean isActionNotIn(String... actions) {
		return isActionIn(actions) == false;
	}

	public boolean isActionIn(String... actions) {
		// An empty actions list yields false, so isActionNotIn then yields true.
		String intentAction = decoratedIntent.getOriginalIntent().getAction();
		for (String action : actions) {
			if (intentAction.equals(action))
				return true;
		}
		return false;
	}

}
