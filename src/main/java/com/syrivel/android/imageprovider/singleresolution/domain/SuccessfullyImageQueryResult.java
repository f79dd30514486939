/*
 * Query result that always carries a found image and passes it on to whatever strategy is applied.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.ImageResource;

/**
 * Result of a query that found an image: the strategy processes it.
 */
public class SuccessfullyImageQueryResult implements ImageResourceQueryResult {

    private final ImageResource imageResource;

    public SuccessfullyImageQueryResult(ImageResource imageResource) {
        this.imageResource = imageResource;
    }

    @Override
    public void applyOnSuccessfullyResult(ImageQueryResultStrategy strategy) {
        // Passes on the image given to the constructor unchanged, so a null image would reach the
        // strategy as null.
        strategy.processResult(imageResource);
    }
}
