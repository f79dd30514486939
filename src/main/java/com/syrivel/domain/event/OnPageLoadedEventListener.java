/*
 * Callback that receives the XMLNode of a page once the page has loaded.
 */
package com.syrivel.domain.event;

import com.syrivel.infrastructure.plist.XMLNode;

public interface OnPageLoadedEventListener {

	public void onPageLoaded(XMLNode page);
	
}
