/*
 * A plain mutable holder with public fields, filled column by column from a cursor row by
 * BannerDataProvider; every value is kept as a string, ids included.
 */
package com.syrivel.android.core.domain.advertisment;

/**
 * One purchased promotion of a promo slot, as read from the show database.
 */
public class BannerDto {

    public String promoSlotID;

    public String exhibitorId;

    public String purchasedPromoID;

    /**
     * The smart action opened by a click on the banner; may be empty.
     */
    public String smartAction;
}
