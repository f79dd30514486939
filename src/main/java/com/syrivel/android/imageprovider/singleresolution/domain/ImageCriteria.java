/*
 * Mutable set of fields describing an image lookup; the getters turn them into values for a query.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.resource.DisplayOrientation;

public class ImageCriteria {

    private ImageType imageType;
    private DisplayOrientation displayOrientation;
    private int width;
    private int height;
    private int exhibitorID;
    private int promoID;
    private String categoryID;

    /**
     * Returns an empty string when no type is set; otherwise the mapped label, so BANNER gives
     * "exclusive".
     */
    public String getImageType() {
        String type = "";
        if (imageType != null) {
            type = imageType.getValue(imageType.toString());
        }
        return type;
    }

    /**
     * The orientation must be set first, because a null value throws here. PORTRAIT comes back as
     * "portrait".
     */
    public String getDisplayOrientation() {
        return displayOrientation.toString().toLowerCase();
    }

    /**
     * The int fields are boxed, so a value that was never set reads as 0, not null.
     */
    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getExhibitorID() {
        return exhibitorID;
    }

    public Integer getPromoID() {
        return promoID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public void setDisplayOrientation(DisplayOrientation displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExhibitorID(int exhibitorID) {
        this.exhibitorID = exhibitorID;
    }

    public void setPromoID(int promoID) {
        this.promoID = promoID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

}
