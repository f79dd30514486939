/*
 * Checks which image of a purchased promo the full-page and banner ad providers pick for a given
 * screen. Each case builds a provider from the plugin's ImageResourceProviderFactory with a fixed
 * fake screen, queries the promo's images and records the path handed to the success callback, or
 * none if it never runs. Full-page ads match the screen's orientation and take the image nearest
 * in height in portrait, or nearest in width in landscape. Banners take the narrowest image at
 * least as wide as the screen, and otherwise the nearest width.
 */
package com.syrivel.android.imageprovider;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ad image chosen for a screen among the images of a purchased promo (sample data: promo 7 has
 * portrait images of 320 x 480 and 480 x 800 and a landscape one of 800 x 480; promo 1 a portrait
 * banner of 480 x 75 and a landscape one of 720 x 112).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdImageChoiceTest {

    @Test
    public void aFullPageAdTakesTheImageOfTheScreensOrientationNearestItsHeightInPortraitAndItsWidthInLandscape() {
        Context app = new RunningApp().launch().application();
        ImageResourceProviderFactory factory = PluginFactory.createImageResourceProviderFactory();

        // Portrait 320 x 470: heights 480 and 800 are 10 and 330 away, so the 320 x 480 image
        // wins. At height 760 in the next case, 800 is nearer.
        assertEquals("fpa_harbor_portrait_small.png", chosen(factory.createFullPageAdResourceProvider(portrait(320, 470), app), "7"));
        assertEquals("fpa_harbor_portrait.png", chosen(factory.createFullPageAdResourceProvider(portrait(480, 760), app), "7"));
        // In landscape only the 800 x 480 image has the right orientation, so it is taken even for
        // a 1280 wide screen.
        assertEquals("fpa_harbor_landscape.png", chosen(factory.createFullPageAdResourceProvider(landscape(1280, 720), app), "7"));
        assertEquals("fpa_delta_portrait.png", chosen(factory.createFullPageAdResourceProvider(portrait(320, 470), app), "8"));
    }

    @Test
    public void aBannerTakesTheNarrowestImageAsWideAsTheScreenElseTheNearestWidth() {
        Context app = new RunningApp().launch().application();
        ImageResourceProviderFactory factory = PluginFactory.createImageResourceProviderFactory();

        // Width 300: both portrait images are at least as wide, and the narrower one, 320, is
        // taken.
        assertEquals("fpa_harbor_portrait_small.png", chosen(factory.createBannerAdResourceProvider(portrait(300, 470), app), "7"));
        // Width 400: only the 480 wide image is wide enough.
        assertEquals("fpa_harbor_portrait.png", chosen(factory.createBannerAdResourceProvider(portrait(400, 700), app), "7"));
        // Width 600: neither image is wide enough, so the nearest width, 480, beats 320.
        assertEquals("fpa_harbor_portrait.png", chosen(factory.createBannerAdResourceProvider(portrait(600, 1000), app), "7"));
        assertEquals("banner_acme_480.png", chosen(factory.createBannerAdResourceProvider(portrait(320, 470), app), "1"));
        // A landscape screen 470 wide gets the 720 wide landscape banner, the only one in that
        // orientation and wide enough.
        assertEquals("banner_acme_720.png", chosen(factory.createBannerAdResourceProvider(landscape(470, 320), app), "1"));
        // no image for the orientation: no banner
        assertEquals("none", chosen(factory.createBannerAdResourceProvider(landscape(470, 320), app), "2"));
    }

    private static String chosen(ImageResourceProvider provider, String purchasedPromoId) {
        // A one-element array lets the anonymous callback write the result. The value is read
        // right after the call, so the result must be delivered before queryAdImages returns, and
        // it stays none otherwise.
        final String[] chosen = {"none"};
        provider.queryAdImages(purchasedPromoId).applyOnSuccessfullyResult(new ImageQueryResultStrategy() {
            @Override
            public void processResult(ImageResource image) {
                chosen[0] = image.getImagePath();
            }
        });
        return chosen[0];
    }

    private static DisplayContextProvider portrait(int width, int height) {
        return screen(width, height, DisplayOrientation.PORTRAIT);
    }

    private static DisplayContextProvider landscape(int width, int height) {
        return screen(width, height, DisplayOrientation.LANDSCAPE);
    }

    private static DisplayContextProvider screen(final int width, final int height, final DisplayOrientation orientation) {
        return new DisplayContextProvider() {
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            // Density is fixed at 1 so that only width, height and orientation vary between cases.
            public float getDensity() { return 1; }
            public DisplayOrientation getOrientation() { return orientation; }
        };
    }
}
