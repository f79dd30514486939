/*
 * Contract for building image resource providers for full-page ads and for banner ads, each from a
 * display context provider and an Android context.
 */
package com.syrivel.atouch.infrastructure.android.ad;

import android.content.Context;

import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;

public interface ImageResourceProviderFactory {
    ImageResourceProvider createFullPageAdResourceProvider(DisplayContextProvider displayContextDecorator, Context context);

    ImageResourceProvider createBannerAdResourceProvider(DisplayContextProvider displayContextDecorator, Context context);
}
