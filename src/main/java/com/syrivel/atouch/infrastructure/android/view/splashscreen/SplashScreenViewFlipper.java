/*
 * A splash screen flipper that fills its queue from a splash screen repository when attached,
 * keeping only entries whose image exists. If none are found, it copies the splashscreen files for
 * the current resolution, show code and locale from assets to the release location and queries the
 * repository again. If there are still none, attaching throws IllegalStateException. After the
 * last splash screen, it stops flipping and calls its listener's onAnimationRepeat. On detach, its
 * built views are removed.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen;

import android.content.Context;
import android.util.AttributeSet;

import com.syrivel.android.R;
import com.syrivel.android.common.collection.Collection;
import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.atouch.infrastructure.android.view.ImageViewFlipper;
import com.syrivel.atouch.infrastructure.android.view.ImageViewFlipperView;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.repository.SplashScreenRepository;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.repository.SplashScreenRepositoryBuilder;
import com.syrivel.common.util.file.FileUtil;
import com.syrivel.infrastructure.android.preferences.Installation;

import java.io.IOException;

public class SplashScreenViewFlipper extends ImageViewFlipper {
    /**
     * No-op until setListener is called.
     */
    private Listener listener = Listener.NULL;

    public SplashScreenViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stopping here keeps the parent's showNext from calling onRepeat again at every interval
        // once all splash screens have been shown.
        setViewFlipperListener(new ViewFlipperListener() {
            @Override
            public void onRepeat() {
                stopFlipping();
                listener.onAnimationRepeat();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        // A new repository is built on each attach; the builder picks the assets or release source
        // depending on first launch.
        SplashScreenRepository splashScreenRepository = new SplashScreenRepositoryBuilder().build(getContext());
        Collection<SplashScreenFile> splashScreensImages = splashScreenRepository.findAllThatExists();

        for (ImageViewFlipperView splashScreenEntry : splashScreensImages) {
            addImageView(splashScreenEntry);
        }

        // Order matters: the copy and the check must run before super.onAttachedToWindow, which
        // polls and builds the first entry.
        forceSplashscreensCopyFromAssetsIfNoSplashscreenCanBeFound(splashScreenRepository);

        assetThatAtLeastOneSplashScreenHasBeenAdded();

        super.onAttachedToWindow();
    }

    @Deprecated
    private void forceSplashscreensCopyFromAssetsIfNoSplashscreenCanBeFound(SplashScreenRepository splashScreenRepository) {
        if (noChildHasBeenAdded()) {
            try {
                String resolution = DensityUtils.resolveResolution(getContext());
                String showCode = getContext().getString(R.string.show_code);
                String currentLocale = Installation.locale(getContext());

                // With resolution r, show code s and locale l, the directory is
                // r/edition/s/others/l/splashscreen inside the assets.
                String splashScreenDirPath = resolution + "/edition/" + showCode + "/others/" + currentLocale + "/splashscreen";
                final String[] files = FileUtils.listAssetsFile(getContext(), splashScreenDirPath);

                for (String file : files) {

                    // Only names that start with the resolution are copied, which matches the
                    // resolution + "_" + name form that the release factory looks for.
                    if (file.startsWith(resolution)) {
                        String origin = FileUtil.concatFileName(splashScreenDirPath, file);
                        String dest = FileUtils.localizedReleaseFilePath(getContext(), file);

                        FileUtils.copyFileFromAssetsToPath(getContext(), origin, dest);
                    }
                }

            } catch (IOException ignored) {
                // A failed listing or copy only prints the trace; the repository is still queried,
                // and the check after this method throws if nothing was found.
                ignored.printStackTrace();
            }

            // Queried again so the newly copied files can pass the existence check.
            Collection<SplashScreenFile> splashScreensImages = splashScreenRepository.findAllThatExists();

            for (ImageViewFlipperView splashScreenEntry : splashScreensImages) {
                addImageView(splashScreenEntry);
            }

        }
    }

    private void assetThatAtLeastOneSplashScreenHasBeenAdded() {
        if (noChildHasBeenAdded()) {
            String resolution = DensityUtils.resolveResolution(getContext());
            // Thrown from onAttachedToWindow, so the view fails to attach when no splash screen is
            // available.
            throw new IllegalStateException("No splashscreen could be found for resolution " + resolution + " and " +
                    "locale " + LocaleService.getUserCurrentLocaleAsString(getContext()) + "!");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the built children; entries still in the queue are not touched.
        removeAllViews();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        Listener NULL = new Listener() {
            @Override
            public void onAnimationRepeat() {
                // Do nothing
            }
        };

        void onAnimationRepeat();

    }

}
