/*
 * Chooses one image from a list of the same ad at several resolutions; a null answer means no
 * image.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

public interface ImageResolutionResolver {
    ImageResource resolveBestFileResource(List<ImageResource> allResolutionsResources);
}
