/*
 * Maps promo slot identifiers from the app driver to slot types, each with a database prefix and a
 * purchasable flag.
 */
package com.syrivel.android.core.domain.advertisment;

public enum PromoSlotType {
    FEATURED("feature", "featuredListingPromoSlotId", true),
    EXCLUSIVE("exclusive", "productCategoryBannerPromoSlotId", true),
    UNKNOWN("UNKNOWN", "UNKNOWN", false);

    public final String databasePrefix;
    public final String appDriverPromoId;
    public final boolean isPurchasable;

    PromoSlotType(String databasePrefix, String appDriverPromoId, boolean isPurchasable) {
        this.databasePrefix = databasePrefix;
        this.appDriverPromoId = appDriverPromoId;
        this.isPurchasable = isPurchasable;
    }

    /**
     * Scans every constant for an exact match and returns UNKNOWN when none matches; equals is
     * called on the argument, so it must be non-null.
     */
    public static PromoSlotType fromAppDriverPromoId(String appDriverPromoId) {
        for (PromoSlotType promo: PromoSlotType.values()) {
            if(appDriverPromoId.equals(promo.appDriverPromoId)) {
                return promo;
            }
        }
        return UNKNOWN;
    }
}
