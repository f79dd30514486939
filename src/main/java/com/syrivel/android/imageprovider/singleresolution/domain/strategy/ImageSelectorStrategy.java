/*
 * Contract for choosing a single image from candidate images, given the display's size, density
 * and orientation.
 */
package com.syrivel.android.imageprovider.singleresolution.domain.strategy;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

/**
 * Picks one image for the display among the candidates; may return null, e.g. for an empty list.
 */
public interface ImageSelectorStrategy {
    ImageResource selectImage(List<ImageResource> images, DisplayContextProvider displayContext);
}
