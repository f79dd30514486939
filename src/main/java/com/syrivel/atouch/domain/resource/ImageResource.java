/*
 * Mutable description of one ad image: file path, lookup key, and the orientation and pixel size
 * it targets. It is filled either in one constructor call or setter by setter.
 */
package com.syrivel.atouch.domain.resource;

/**
 * One image file of an ad, with the size and orientation it was made for.
 */
public class ImageResource {

    private String imagePath;
    private String imageLookUpKey;
    private DisplayOrientation orientation;
    /**
     * Width and height default to 0, and orientation to null, until they are set. Nothing keeps
     * them positive or consistent with the orientation.
     */
    private int width;
    private int height;

    /**
     * An image whose attributes are set afterwards (PromoImageIterator fills one row by row).
     */
    public ImageResource() {
    }

    /**
     * Stores the values as given, with no validation, so a zero size or a null path is kept as is.
     */
    public ImageResource(String imagePath, String imageLookUpKey, DisplayOrientation orientation, int width, int height) {
        this.imagePath = imagePath;
        this.imageLookUpKey = imageLookUpKey;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageLookUpKey() {
        return imageLookUpKey;
    }

    public void setImageLookUpKey(String imageLookUpKey) {
        this.imageLookUpKey = imageLookUpKey;
    }

    public DisplayOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(DisplayOrientation orientation) {
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
