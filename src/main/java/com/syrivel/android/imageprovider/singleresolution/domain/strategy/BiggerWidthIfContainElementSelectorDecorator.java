/*
 * Narrows a list of candidate images to those at least as wide as the display, then passes the
 * narrowed list to a wrapped selector strategy, which makes the final pick. If no image is wide
 * enough, the wrapped strategy gets the original list instead, so this filter never hands on an
 * empty list unless it was given one.
 */
package com.syrivel.android.imageprovider.singleresolution.domain.strategy;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.ArrayList;
import java.util.List;

public class BiggerWidthIfContainElementSelectorDecorator implements ImageSelectorStrategy {

    private ImageSelectorStrategy decoratedObject;

    public BiggerWidthIfContainElementSelectorDecorator(ImageSelectorStrategy decoratedObject) {
        this.decoratedObject = decoratedObject;
    }

    @Override
    public ImageResource selectImage(List<ImageResource> images, DisplayContextProvider displayContext) {
        List<ImageResource> filteredImages = filterAllBiggerImageThanSize(images, displayContext.getWidth());
        // Example: display width 800 with images 640 and 1024 passes only 1024 on; with images 320
        // and 640 nothing qualifies, so both are passed on.
        List<ImageResource> list = filteredImages.isEmpty() ? images : filteredImages;
        return decoratedObject.selectImage(list, displayContext);
    }

    private List<ImageResource> filterAllBiggerImageThanSize(List<ImageResource> allImages, int targetImageWidth) {
        List<ImageResource> filteredImages = new ArrayList<ImageResource>();
        for (ImageResource image : allImages) {
            // The comparison is inclusive, so an image exactly as wide as the display is kept.
            if (image.getWidth() >= targetImageWidth) {
                filteredImages.add(image);
            }
        }
        return filteredImages;
    }
}
