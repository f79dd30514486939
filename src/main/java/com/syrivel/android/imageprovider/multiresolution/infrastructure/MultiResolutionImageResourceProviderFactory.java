/*
 * Builds multi-resolution ad providers that differ only in how an image is chosen for each
 * orientation. Both kinds share the same DAO factory and the
 * LandscapePortraitStrategyResolutionResolver, which first keeps the images matching the screen's
 * orientation and then applies one of two strategies. Each call creates new strategy, resolver and
 * provider objects, so nothing is shared between providers.
 */
package com.syrivel.android.imageprovider.multiresolution.infrastructure;

import android.content.Context;

import com.syrivel.android.imageprovider.multiresolution.domain.MultiResolutionImageResourceProvider;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResolutionResolver;
import com.syrivel.android.imageprovider.singleresolution.domain.LandscapePortraitStrategyResolutionResolver;
import com.syrivel.android.imageprovider.singleresolution.domain.strategy.BiggerWidthIfContainElementSelectorDecorator;
import com.syrivel.android.imageprovider.singleresolution.domain.strategy.ImageSelectorStrategy;
import com.syrivel.android.imageprovider.singleresolution.domain.strategy.MinHeightDifferenceStrategy;
import com.syrivel.android.imageprovider.singleresolution.domain.strategy.MinWidthDifferenceStrategy;
import com.syrivel.android.imageprovider.singleresolution.infrastructure.ImageResourceDAOFactoryImpl;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;

public class MultiResolutionImageResourceProviderFactory implements ImageResourceProviderFactory {

    @Override
    public ImageResourceProvider createFullPageAdResourceProvider(DisplayContextProvider displayContextProvider, Context context) {
        // For full-page ads, landscape screens choose by the smallest width difference and
        // portrait screens by the smallest height difference.
        ImageSelectorStrategy landscapeStrategy = new MinWidthDifferenceStrategy();
        ImageSelectorStrategy portraitStrategy = new MinHeightDifferenceStrategy();
        ImageResolutionResolver deviceSizeImageResolutionResolver = new LandscapePortraitStrategyResolutionResolver(displayContextProvider, landscapeStrategy, portraitStrategy);
        return new MultiResolutionImageResourceProvider(new ImageResourceDAOFactoryImpl(context), deviceSizeImageResolutionResolver);
    }

    @Override
    public ImageResourceProvider createBannerAdResourceProvider(DisplayContextProvider displayContextProvider, Context context) {
        // Banners use width matching in both orientations, each wrapped in
        // BiggerWidthIfContainElementSelectorDecorator. Two separate instances are built, so the
        // landscape and portrait strategies share no state.
        ImageSelectorStrategy landscapeStrategy = new BiggerWidthIfContainElementSelectorDecorator(new MinWidthDifferenceStrategy());
        ImageSelectorStrategy portraitStrategy = new BiggerWidthIfContainElementSelectorDecorator(new MinWidthDifferenceStrategy());
        ImageResolutionResolver deviceSizeImageResolutionResolver = new LandscapePortraitStrategyResolutionResolver(displayContextProvider, landscapeStrategy, portraitStrategy);
        return new MultiResolutionImageResourceProvider(new ImageResourceDAOFactoryImpl(context), deviceSizeImageResolutionResolver);
    }
}
