/*
 * Contract for consuming the image that an image query found.
 */
package com.syrivel.atouch.domain.ad;

import com.syrivel.atouch.domain.resource.ImageResource;

/**
 * What to do with the image found by an image query.
 */
public interface ImageQueryResultStrategy {

    void processResult(ImageResource imageResource);
}
