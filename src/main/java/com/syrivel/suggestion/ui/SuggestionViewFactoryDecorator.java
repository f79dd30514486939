/*
 * Wraps whichever factory it receives in a SuggestionViewFactory, so suggestion nodes get
 * suggestion views and all other nodes still reach that factory.
 */
package com.syrivel.suggestion.ui;

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator;

public class SuggestionViewFactoryDecorator implements AppdriverViewFactoryDecorator {

	@Override
	public AppDriverViewFactory decorate(final AppDriverViewFactory decoratedFactory) {
		return new SuggestionViewFactory(decoratedFactory);
	}
	
}
