/*
 * Chooses an image in two steps: it keeps only images whose orientation equals the display's, then
 * gives that subset to the portrait strategy on a portrait display and to the landscape strategy
 * otherwise. The subset may be empty, and the strategy still receives it along with the display
 * context.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.android.imageprovider.singleresolution.domain.strategy.ImageSelectorStrategy;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.ArrayList;
import java.util.List;

public class LandscapePortraitStrategyResolutionResolver implements ImageResolutionResolver {

    private DisplayContextProvider context;
    private ImageSelectorStrategy landscapeStrategy;
    private ImageSelectorStrategy portraitStrategy;

    public LandscapePortraitStrategyResolutionResolver(DisplayContextProvider context, ImageSelectorStrategy landscapeStrategy,
                                                       ImageSelectorStrategy portraitStrategy) {
        this.context = context;
        this.landscapeStrategy = landscapeStrategy;
        this.portraitStrategy = portraitStrategy;
    }

    @Override
    public ImageResource resolveBestFileResource(List<ImageResource> allResolutionsResources) {

        // The orientation is read once, so the filter and the choice of strategy both use the same
        // value.
        DisplayOrientation displayOrientation = context.getOrientation();
        List<ImageResource> currentOrientationImages = filterByOrientation(allResolutionsResources, displayOrientation);

        return DisplayOrientation.PORTRAIT.equals(displayOrientation) ?
                portraitStrategy.selectImage(currentOrientationImages, context) : landscapeStrategy.selectImage(currentOrientationImages, context);
    }

    /**
     * Each image must have a non-null orientation, because equals is called on it. A null display
     * orientation matches no image, leaving the landscape strategy an empty list. For example,
     * images in PORTRAIT, LANDSCAPE and PORTRAIT on a portrait screen leave the first and third.
     */
    private List<ImageResource> filterByOrientation(List<ImageResource> allImages, DisplayOrientation screenOrientation) {
        List<ImageResource> filteredImages = new ArrayList<>();
        for (ImageResource image : allImages) {
            if (image.getOrientation().equals(screenOrientation)) {
                filteredImages.add(image);
            }
        }
        return filteredImages;
    }


}
