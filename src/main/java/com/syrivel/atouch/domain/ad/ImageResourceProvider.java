package com.syrivel.atouch.domain.ad;

/**
 * A provider gives image resource queries.
 *
 */
public interface ImageResourceProvider {
    /**
     * Query ad images.
     *
     * @return the advertisement images.
     */
    ImageResourceQueryResult queryAdImages(String context);
}
