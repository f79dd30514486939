/*
 * Builds display context providers. It makes a full-screen provider from the Android context and
 * wraps providers in decorators. The banner context is the full-screen context wrapped with a
 * fixed height. The landscape and portrait methods wrap whatever provider they are given, so they
 * can be stacked on the results of the other methods.
 */
package com.syrivel.atouch.infrastructure.android.factory;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.infrastructure.android.resource.AndroidFullScreenDisplayContext;
import com.syrivel.atouch.infrastructure.android.resource.HeightDisplayContextDecorator;
import com.syrivel.atouch.infrastructure.android.resource.LandscapeDisplayContextProviderDecorator;
import com.syrivel.atouch.infrastructure.android.resource.PortraitDisplayContextProviderDecorator;

public class DisplayContextProviderFactory {
    public DisplayContextProvider createScreenContext(Context context) {
        return new AndroidFullScreenDisplayContext(context);
    }
    public DisplayContextProvider createBannerContext(Context context) {
        DisplayContextProvider screenProvider = this.createScreenContext(context);
        // getDimensionPixelSize turns the banner_height resource into whole pixels for the current
        // density; for example, a 50dp value on a density-2.0 screen gives 100.
        int height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
        return new HeightDisplayContextDecorator(screenProvider, height);
    }

    public DisplayContextProvider createLandscapeContextDecorator(DisplayContextProvider displayContextProvider) {
        return new LandscapeDisplayContextProviderDecorator(displayContextProvider);
    }

    public DisplayContextProvider createPortraitContextDecorator(DisplayContextProvider displayContextProvider) {
        return new PortraitDisplayContextProviderDecorator(displayContextProvider);
    }
}
