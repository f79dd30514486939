/*
 * Picks the image whose width is closest to the display width, measured as an absolute difference;
 * an empty list gives null.
 */
package com.syrivel.android.imageprovider.singleresolution.domain.strategy;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

public class MinWidthDifferenceStrategy implements ImageSelectorStrategy {
    @Override
    public ImageResource selectImage(List<ImageResource> images, DisplayContextProvider targetDisplayContext) {
        int currentMinDiff = Integer.MAX_VALUE;
        ImageResource currentSelectedImage = null;
        for (ImageResource image : images) {
            int diff = Math.abs(image.getWidth() - targetDisplayContext.getWidth());
            // The comparison is strict, so ties keep the earlier image. Example: display width 800
            // with widths 700 then 900 gives 100 for both, and 700 is returned.
            if (diff < currentMinDiff) {
                currentSelectedImage = image;
                currentMinDiff = diff;
            }
        }

        return currentSelectedImage;
    }
}
