/*
 * A single-method lookup from an app driver page id to its promo slot code.
 */
package com.syrivel.android.fullpagead.xml;

/**
 * Gives the promo slot code of an app driver page; never null, empty when the page has none.
 */
public interface PromoSlotParser {
	String parse(String appDriverPageId);
}
