/*
 * Builds splash screen entries whose images are in the localized release file location rather than
 * in assets. When built into the flipper, an entry takes the flipper's layout params, stretches
 * its image to fill them, gets its drawable from BitmapCache, sets the flipper interval to its
 * display time and adds itself.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen.repository;

import android.content.Context;
import android.widget.ImageView;

import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.atouch.infrastructure.android.view.ImageViewFlipper;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFactory;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFile;
import com.syrivel.common.util.file.FileUtil;
import com.syrivel.infrastructure.android.io.BitmapCache;

class ReleasedSplashScreenFactory implements SplashScreenFactory {
    private final Context context;
    private final String resolution;

    public ReleasedSplashScreenFactory(Context context) {
        this.context = context;
        this.resolution = DensityUtils.resolveResolution(context);
    }

    @Override
    public SplashScreenFile newSplashScreen(String fileName, int displayTime) {
        // For resolution r and file "a.png", this is the release path of "r_a.png", the same name
        // form as the files copied from assets by SplashScreenViewFlipper.
        String imageFilePath = FileUtils.localizedReleaseFilePath(context, resolution + "_" + fileName);

        return new ReleasedSplashScreen(imageFilePath, displayTime);
    }

    private class ReleasedSplashScreen extends ImageView implements SplashScreenFile {
        private final String imageFilePath;
        private final int displayTime;

        private ReleasedSplashScreen(String imageFilePath, int displayTime) {
            super(context);
            this.imageFilePath = imageFilePath;
            this.displayTime = displayTime;
        }

        @Override
        public void buildInto(ImageViewFlipper imageViewFlipper) {
            setLayoutParams(imageViewFlipper.getLayoutParams());
            setScaleType(ImageView.ScaleType.FIT_XY);
            setImageDrawable(BitmapCache.loadDrawable(getContext(), imageFilePath));
            // Set just before this view is shown, so it governs how long this image stays before
            // the next flip.
            imageViewFlipper.setFlipInterval(displayTime);
            imageViewFlipper.addView(this);
        }

        @Override
        public boolean exists() {
            // Checked through the base name taken from the full path, not through the path itself.
            return FileUtils.isFileInLocalisedRelease(context, FileUtil.getBaseName(imageFilePath));
        }

    }

}
