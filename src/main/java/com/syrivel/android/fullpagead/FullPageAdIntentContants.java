/*
 * String keys for the intent extras used by the full-page ad code, such as the flag that marks an
 * intent as coming from an ad.
 */
package com.syrivel.android.fullpagead;

public interface FullPageAdIntentContants {
	String FROM_AD_INTENT_EXTRA_PARAMETER = "fromAd";
	String EXHIBITOR_ID_KEY = "exhibitorId";
	String SMARTACTION_KEY = "smartAction";
	String PROMOSLOTID_KEY = "promoslotid";
	String PURCHASED_PROMO_ID_KEY = "purchasedPromoID";
	String DECORATE_INTENT_KEY = "decorateIntent";
}
