/*
 * Enumerates six content kinds: exhibitors, products, articles, speakers, notes and sessions.
 */
package com.syrivel.android.uicomponents.cells;

public enum DataTypeEnum {
    EXHIBITOR, PRODUCT, ARTICLE, SPEAKER, NOTE, SESSION
}
