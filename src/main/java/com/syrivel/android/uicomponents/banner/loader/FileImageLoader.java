/*
 * Like the asset loader, but decodes a file from a filesystem path and gives the bitmap the screen
 * density so it draws without scaling.
 */
package com.syrivel.android.uicomponents.banner.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class FileImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, String imagePath, ImageView view) {
        // imagePath is a full filesystem path, such as the released file paths that ShowBannerDao
        // builds.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        bmp.setDensity(dm.densityDpi);

        Drawable d = new BitmapDrawable(context.getResources(), bmp);

        view.setImageDrawable(d);
    }
}
