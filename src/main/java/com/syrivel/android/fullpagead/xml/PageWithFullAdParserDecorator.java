/*
 * Wraps another PromoSlotParser. When the wrapped result equals a configured sentinel string, it
 * replaces that result with a promo code looked up in SQLite from a category id. The category id
 * and sentinel are fixed at construction. Other results pass through unchanged.
 */
package com.syrivel.android.fullpagead.xml;

import android.content.Context;

import com.syrivel.android.fullpagead.R;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

class PageWithFullAdParserDecorator implements PromoSlotParser {

	private final PromoSlotParser decoratedParser;
	private final String sentinelValueForCategoryHack;
	private final Context context;
	private final String category;
	
	PageWithFullAdParserDecorator(final String sentinelValueForCategoryHack, final String category, final PromoSlotParser decoratedParser, final Context context) {
		this.decoratedParser = decoratedParser;
		this.sentinelValueForCategoryHack = sentinelValueForCategoryHack;
		this.category = category;
		this.context = context;
	}
	
	@Override
	public String parse(final String appDriverPageId) {
		String promoSlot = decoratedParser.parse(appDriverPageId);
		// The sentinel is compared by string equality. Only an exact match triggers the database
		// lookup.
		if (promoSlot.equals(sentinelValueForCategoryHack)) {
			promoSlot = findPromoCodeFromCategory(category);
		}
		return promoSlot;
	}

	private String findPromoCodeFromCategory(final String categoryId) {
		// The SQL text comes from a string resource. The category id is bound to the :categoryID
		// parameter, and the query's single string result is returned as the promo slot.
		return SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_get_promocode_from_category)
				.addStringParam(":categoryID", categoryId).execForString();
	}
}
