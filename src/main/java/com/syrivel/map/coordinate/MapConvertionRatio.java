/*
 * Holds fixed x and y scale factors and multiplies coordinates by them; each axis scales on its
 * own, so unequal ratios stretch shapes.
 */
package com.syrivel.map.coordinate;

public class MapConvertionRatio {
    private final float widthRatio;
    private final float heightRatio;


    public MapConvertionRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public float convertX(float rawWidth) {
        return widthRatio * rawWidth;
    }

    public float convertY(float rawHeight) {
        return heightRatio * rawHeight;
    }

}
