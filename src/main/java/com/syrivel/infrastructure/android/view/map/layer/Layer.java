/*
 * Plain bean with a setter for every field and no validation.
 */
package com.syrivel.infrastructure.android.view.map.layer;

/**
 * A map layer: one meta point type with its caption, its list icon and its visibility.
 */
public class Layer {
    private short typeID;
    private String caption;
    /**
     * Boxed, so it can be unset; it starts as null.
     */
    private Integer imageID;
    private boolean visible;

    public short getTypeID() {
        return typeID;
    }

    public void setTypeID(short typeID) {
        this.typeID = typeID;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Unboxes imageID, so calling this before setImageID throws a NullPointerException.
     */
    public int getImageRessourceID() {
        return imageID;
    }

    public void setImageID(Integer imageID) {
        this.imageID = imageID;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
