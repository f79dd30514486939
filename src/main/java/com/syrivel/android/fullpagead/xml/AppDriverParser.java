/*
 * Reads the promoSlotCode attribute from the XML of an app-driver page loaded through
 * PageLoaderFacade. It returns an empty string when loading or reading the page throws.
 */
package com.syrivel.android.fullpagead.xml;

import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;

class AppDriverParser implements PromoSlotParser {
	
	private final PageLoaderFacade pageLoaderFacade;
	
	AppDriverParser(final PageLoaderFacade pageLoaderFacade) {
		this.pageLoaderFacade = pageLoaderFacade;
	}
	
	@Override
	public String parse(final String appDriverPageId) {
		// Starting from "" means the caller gets an empty string, not null, when an exception is
		// thrown.
		String promoSlot = "";
		try {
			promoSlot = pageLoaderFacade.loadPageXml(appDriverPageId).getAttribute("promoSlotCode");
		} catch (Exception exception) {
			// an unreadable page yields an empty promo slot
		}
		return promoSlot;
	}

}
