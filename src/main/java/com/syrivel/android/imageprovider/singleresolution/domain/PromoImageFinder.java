/*
 * Contract for looking up promo images that match a criteria, handed back as an iterator.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import java.util.Iterator;

/**
 * Finds the promo images matching a criteria.
 */
public interface PromoImageFinder {
    Iterator<ImageResource> findImage(ImageCriteria imageCriteria);
}
