/*
 * Builds the promo slot parser chain for a full-page ad request. An AppDriverParser over a
 * PageLoaderFacade for the caller context is wrapped in a PageWithFullAdParserDecorator. The
 * decorator is set up with the sentinel string from resources and the intent's target parameter as
 * the category id.
 */
package com.syrivel.android.fullpagead.xml;

import android.content.Context;

import com.syrivel.android.fullpagead.FullPageAdIntent;
import com.syrivel.android.fullpagead.R;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;

public class PromoSlotParserFactory {

	public PromoSlotParser newPromoSlotParser(final Context callerContext, final FullPageAdIntent intent) {
		PageLoaderFacade pageLoaderFacade = new PageLoaderFacade(callerContext);
		PromoSlotParser appDriverParser = new AppDriverParser(pageLoaderFacade);
		return newPromoSlotParser(callerContext, intent, appDriverParser);
	}

	private PromoSlotParser newPromoSlotParser(final Context callerContext, final FullPageAdIntent intent, final PromoSlotParser appDriverParser) {
		// The intent's target parameter value is used as the category id the decorator looks up
		// when the sentinel appears.
		String categoryId = intent.getTargetParameterValue();
		String sentinelValueForCategoryHack = callerContext.getString(R.string.sentinelValueForCategoryHack);
		return new PageWithFullAdParserDecorator(sentinelValueForCategoryHack, categoryId, appDriverParser, callerContext);
	}
}
