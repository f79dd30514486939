/*
 * Picks the largest image for the screen: the tallest in portrait, and the widest for any other
 * orientation, including null.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

public class HigherResolutionResolver implements ImageResolutionResolver {

     private DisplayContextProvider context;

    public HigherResolutionResolver(DisplayContextProvider context) {
        this.context = context;
    }

    @Override
    public ImageResource resolveBestFileResource(List<ImageResource> allResolutionsResources) {
        DisplayOrientation screenOrientation = context.getOrientation();
        return DisplayOrientation.PORTRAIT.equals(screenOrientation) ?
                resolveImageWithLargerHeight(allResolutionsResources) : resolveImageWithLargerWidth(allResolutionsResources);
    }

    /**
     * Only a strictly larger size replaces the pick, so the first of equal sizes wins. Heights
     * 480, 720, 720 select the first 720-high image. An empty list, or one where every size is
     * zero or less, returns null.
     */
    private ImageResource resolveImageWithLargerHeight(List<ImageResource> allImages) {

        int largestSize = 0;
        ImageResource currentSelectedImage = null;

        for (ImageResource image : allImages) {
            if(largestSize < image.getHeight()) {
                currentSelectedImage = image;
                largestSize = image.getHeight();
            }
        }

        return currentSelectedImage;
    }

    private ImageResource resolveImageWithLargerWidth(List<ImageResource> allImages) {

        int largestSize = 0;
        ImageResource currentSelectedImage = null;

        for (ImageResource image : allImages) {
            if(largestSize < image.getWidth()) {
                currentSelectedImage = image;
                largestSize = image.getWidth();
            }
        }

        return currentSelectedImage;
    }
}
