package com.syrivel.infrastructure.android.view.list.strategy;

import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Fills a list row's icon and title from an XML node.
 */
public interface TypeViewStrategy {
	
	/**
	 * No-op strategy, used so callers never need a null check.
	 */
	public static final TypeViewStrategy NULL = new TypeViewStrategy() {
		@Override
		public void populateView(ImageView icon, TextView textView, XMLNode node) {
			// don't populate the view as there are no data type in the AppDriver
		} 
	} ;
	
	void populateView(ImageView icon, TextView textView, XMLNode node);
}
