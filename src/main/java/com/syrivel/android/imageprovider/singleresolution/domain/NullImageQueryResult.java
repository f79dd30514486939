/*
 * A null object for ImageResourceQueryResult: callers can pass any strategy without first checking
 * for a missing image, and the call just returns.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;

/**
 * Result of a query that found no suitable image: the strategy is never run.
 */
public class NullImageQueryResult implements ImageResourceQueryResult {

    @Override
    public void applyOnSuccessfullyResult(ImageQueryResultStrategy strategy) {
        // no image, nothing to process
    }
}
