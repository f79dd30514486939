/*
 * Decorates another view factory so that suggestion nodes get their own views. A node whose type
 * is suggestionResultOverview becomes a SuggestionResultView. A node whose targetRef matches
 * suggestionResult, then letters or digits, then Menu becomes a SuggestionResultItemView. Every
 * other node goes to the wrapped factory.
 */
package com.syrivel.suggestion.ui;

import android.content.Context;

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.plist.XMLNode;

class SuggestionViewFactory implements AppDriverViewFactory {

	private final AppDriverViewFactory decoratedFactory;
	
	public SuggestionViewFactory(AppDriverViewFactory decoratedFactory) {
		this.decoratedFactory = decoratedFactory;
	}
	
	@Override 
	public IView newItem(Context ctx, XMLNode node) {
		final String type = node.getAttribute("type");

		final IView result;
		if (isSuggestionResultOverviewItem(type)) {// search result
			result = new SuggestionResultView(ctx, node);
		} else if (isSuggestionResultItem(node)) {
			result = new SuggestionResultItemView(ctx, node);
		} else {
			result = decoratedFactory.newItem(ctx, node);
		}

		return result;
	}
	
	private boolean isSuggestionResultOverviewItem(final String type) {
		return "suggestionResultOverview".equals(type);
	}

	private boolean isSuggestionResultItem(XMLNode node) {
		final String targetRef = node.getAttribute("targetRef");
		// matches needs the whole string to fit: "suggestionResultTalksMenu" matches, while
		// "suggestionResultMenu" does not, since at least one character must sit between the two
		// parts.
		return targetRef.matches("suggestionResult[a-zA-Z0-9]+Menu");
	}

}
