/*
 * Immutable banner value: three strings set once in the constructor and only read afterwards.
 */
package com.syrivel.android.uicomponents.banner.model;

/**
 * A purchased promo banner: its released image file, the smart action run on click and its promo id.
 */
public class ShowPromoBanner {
    private final String imagePath;
    private final String onClickSmartAction;
    private final String promoID;

    /**
     * No argument is checked, so a null path, action or id is stored and returned as is.
     */
    public ShowPromoBanner(String imagePath, String onClickSmartAction, String promoID) {
        this.imagePath = imagePath;
        this.onClickSmartAction = onClickSmartAction;
        this.promoID = promoID;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getOnClickSmartAction() {
        return onClickSmartAction;
    }

    public String getPromoID() {
        return promoID;
    }
}
