/*
 * Builds splash screen entries whose images are read from the app's assets, in a localized
 * splashscreen directory for the device resolution. Each entry is an ImageView. When built into
 * the flipper, it takes the flipper's layout params, stretches its image to fill them, loads the
 * bitmap from assets, sets the flipper interval to its own display time and adds itself.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen.repository;

import android.content.Context;
import android.widget.ImageView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.atouch.infrastructure.android.view.ImageViewFlipper;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFactory;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFile;
import com.syrivel.common.util.file.FileUtil;
import com.syrivel.infrastructure.android.io.BitmapLoader;

class AssetSplashScreenFactory implements SplashScreenFactory {
    private final Context context;
    private final String resolution;
    private final String rootPath;

    public AssetSplashScreenFactory(Context context) {
        this.context = context;
        // Resolved once and used both as the directory prefix and as the file name prefix.
        resolution = DensityUtils.resolveResolution(context);
        rootPath = FileUtils.getLocalizedAssetDirPath(R.string.assets_splashscreens_dir, context);
    }

    @Override
    public SplashScreenFile newSplashScreen(String fileName, int displayTime) {
        String dirPath = FileUtil.concatFileName(resolution, rootPath);
        // For resolution r, root directory d and file "a.png", the path is r and d joined by
        // FileUtil.concatFileName, then joined with "r_a.png".
        String imageFilePath = FileUtil.concatFileName(dirPath, resolution + "_" + fileName);

        return new AssetSplashScreen(imageFilePath, displayTime);
    }

    private class AssetSplashScreen extends ImageView implements SplashScreenFile {
        private final String imageFilePath;
        private final int displayTime;

        private AssetSplashScreen(String imageFilePath, int displayTime) {
            super(context);
            this.imageFilePath = imageFilePath;
            this.displayTime = displayTime;
        }

        @Override
        public void buildInto(ImageViewFlipper imageViewFlipper) {
            setLayoutParams(imageViewFlipper.getLayoutParams());
            setScaleType(ImageView.ScaleType.FIT_XY);
            BitmapLoader.loadAssetBitmapInImage(this, imageFilePath);
            // Set just before this view is shown, so the delay until the next flip is this entry's
            // display time.
            imageViewFlipper.setFlipInterval(displayTime);
            imageViewFlipper.addView(this);
        }

        @Override
        public boolean exists() {
            // Checks the same assets path that the image is loaded from.
            return FileUtils.isFileInAssets(getContext(), imageFilePath);
        }
    }

}
