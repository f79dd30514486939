package com.syrivel.atouch.domain.ad;

/**
 * The outcome of an image query.
 */
public interface ImageResourceQueryResult {

    /**
     * Hands the image found to the strategy; does nothing when no image was found.
     */
    void applyOnSuccessfullyResult(ImageQueryResultStrategy strategy);
}
