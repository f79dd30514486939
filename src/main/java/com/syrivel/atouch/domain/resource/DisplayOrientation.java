/*
 * Screen orientation that can be parsed leniently from text.
 */
package com.syrivel.atouch.domain.resource;

public enum DisplayOrientation {
    PORTRAIT, LANDSCAPE;

    public static DisplayOrientation parse(String value) {
        DisplayOrientation orientation;
        // Matching ignores case; any failure, including null or an unknown name, falls back to
        // PORTRAIT.
        try {
            orientation = DisplayOrientation.valueOf(value.toUpperCase());
        } catch (Exception e) {
            orientation = PORTRAIT;
        }
        return orientation;
    }

    public boolean equals(String value) {
        return this.toString().equals(value.toUpperCase());
    }
}
