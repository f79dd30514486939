/*
 * Chooses the full-page ad strategy for a navigation intent. An intent with another action, or one
 * already flagged as coming from an ad, gets the null strategy, and the exhibitor detail page gets
 * the showroom strategy. Any other page is mapped to a promo slot code, and that code's display
 * frequency from the database sets the percent chance of showing an ad. A slot that passes the
 * draw gets the category strategy if its code is the category slot, and otherwise the default
 * strategy for that code.
 */
package com.syrivel.android.fullpagead;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.fullpagead.strategy.FullPageAdStrategy;
import com.syrivel.android.fullpagead.strategy.FullPageAdStrategyFactory;
import com.syrivel.android.fullpagead.xml.PromoSlotParser;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.Random;

class FullPageAdResolver {
	private FullPageAdStrategyFactory strategyFactory;
	private PromoSlotParser promoSlotParser;

	FullPageAdResolver(FullPageAdStrategyFactory strategyFactory, PromoSlotParser promoSlotParser) {
		this.strategyFactory = strategyFactory;
		this.promoSlotParser = promoSlotParser;
	}

	public FullPageAdStrategy resolveDecoratingStrategy(Context context, FullPageAdIntent decoratedIntent) {
		FullPageAdStrategy strategy;
		if (isNotValid(decoratedIntent)) {
			strategy = strategyFactory.newNullStrategy();
		} else if (isExhibitorPage(context, decoratedIntent)) {
			strategy = strategyFactory.newExhibitorShowRoomStrategy();
		} else {
			String pageID = decoratedIntent.getPageId();
			String fullPageAdPromoSlotCode = promoSlotParser.parse(pageID);
			strategy = canNotBeDisplayed(context, fullPageAdPromoSlotCode) ? strategyFactory.newNullStrategy()
					: isFullPageAdForCategory(fullPageAdPromoSlotCode) ? strategyFactory.newCategoryFullPageAdsStrategy()
							: strategyFactory.newDefaultPageStrategy(fullPageAdPromoSlotCode);
		}
		return strategy;
	}

	private boolean isNotValid(FullPageAdIntent decoratedIntent) {
		// The fromAd flag keeps an intent opened from an ad from triggering another ad.
		return decoratedIntent.isActionNotIn("com.syrivel.android.intent.GO_TO", "com.syrivel.android.intent.GO_TO_HOME") || decoratedIntent.getBoolean(FullPageAdIntentContants.FROM_AD_INTENT_EXTRA_PARAMETER, false);
	}

	private boolean isFullPageAdForCategory(String fullPageAdPromoSlotCode) {
		return fullPageAdPromoSlotCode.equalsIgnoreCase("fullPageAdCategoryPromoSlotId");
	}

	private boolean isExhibitorPage(Context context, FullPageAdIntent decoratedIntent) {
		String exhibitorPageId = context.getResources().getString(R.string.exhibitor_detail_page_id);
		return exhibitorPageId.equals(decoratedIntent.getPageId());
	}

	private boolean canNotBeDisplayed(Context context, String fullPageAdPromoSlotCode) {
		int displayPercentage = findFullPageAdDisplayPercentage(context, fullPageAdPromoSlotCode);
		Random random = new Random();
		int randomNumber = random.nextInt(100);
		// Example: with a display percentage of 30, the ad shows when nextInt(100) returns 0 to
		// 29, which is 30 of 100 draws; 0 never shows it, and 100 or more always shows it.
		return randomNumber >= displayPercentage;
	}

	public int findFullPageAdDisplayPercentage(Context context, String code) {
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_get_promoslot_displayfrequency_from_code);
		return query.addStringParam(":code", code).applyTemplate(new SQLiteQuery.SqliteTemplate<Integer>() {
			@Override
			public Integer execute(Cursor cursor) throws Exception {
				// A missing promo slot row leaves the frequency at 0, which makes
				// canNotBeDisplayed always true for that code.
				int promoFrequency = 0;
				if (cursor.moveToFirst()) {
					promoFrequency = cursor.getInt(0);
				}
				cursor.close();
				return promoFrequency;
			}
		}, 0).intValue();
	}

}
