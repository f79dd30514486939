/*
 * Loads an image from the app's assets, tags the bitmap with the screen density and shows it in
 * the given ImageView.
 */
package com.syrivel.android.uicomponents.banner.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, String imageRelativePath, ImageView view) {
        try {
            // The path is relative to the assets root, not a filesystem path.
            InputStream ims = context.getAssets()
                    .open(imageRelativePath);

            Bitmap bmp = BitmapFactory.decodeStream(ims);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Giving the bitmap the display's own density makes BitmapDrawable draw it at one
            // screen pixel per bitmap pixel, with no density scaling.
            bmp.setDensity(dm.densityDpi);

            Drawable d = new BitmapDrawable(context.getResources(), bmp);

            view.setImageDrawable(d);
        } catch (IOException ex) {
            // An asset that can't be opened is only logged, and the ImageView keeps whatever it
            // showed before.
            ex.printStackTrace();
        }
    }
}
