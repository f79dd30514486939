/*
 * Static factory for the banner builder chain that hides the package-private builder classes.
 * Callers start from an image inflater and wrap it in decorators. Each decorator runs its own step
 * before or after the wrapped builder's createView, so the order of wrapping decides the order of
 * side effects.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.View;

import com.syrivel.android.uicomponents.banner.loader.ImageLoader;
import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;
import com.syrivel.android.uicomponents.banner.view.listener.SmartActionOnClickListener;

public class BuilderFactory {
    public static BannerViewBuilder newImageInflaterBuilder(ImageLoader loader, String imagePath) {
        return new BannerImageInflater(imagePath, loader);
    }

    /**
     * Builds a listener from the smart action URI and reuses the generic click decorator instead
     * of adding a separate class.
     */
    public static BannerViewBuilder newSmartActionClickDecorator(BannerViewBuilder decoratedObject, String smartActionUri) {
        return newSetOnClickClickDecorator(decoratedObject, SmartActionOnClickListener.newSmartActionOnClickListener(smartActionUri) );
    }

    public static BannerViewBuilder newSetOnClickClickDecorator(BannerViewBuilder decoratedObject, View.OnClickListener listener) {
        return new SetOnClickDecorator(decoratedObject, listener);
    }

    public static BannerViewBuilder newBannerStatDecorator(BannerViewBuilder decoratedObject, ShowPromoBanner banner) {
        return new BannerStatBuilderDecorator(decoratedObject, banner);
    }


}
