/*
 * Lets callers show any map dialog without knowing its concrete kind.
 */
package com.syrivel.domain.map.dialog;

/**
 * A dialog the map screen shows.
 */
public interface Dialog {

    void show();
}
