/*
 * A tile whose view background is a bitmap loaded by name from the app's assets.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syrivel.infrastructure.android.io.BitmapLoader;

class ImageTile extends AbstractTile {

    private final boolean titleExist;
    private final String backgroundImage;

    public ImageTile(String title, String label, String action, String backgroundImage) {
        super(title, label, action);
        titleExist = !title.isEmpty();
        this.backgroundImage = backgroundImage;
    }

    @Override
    protected void bindView(View convertView) {
        // The bitmap is loaded again on every bind, not cached in the tile. It replaces the whole
        // view's background.
        Bitmap bitmap = BitmapLoader.loadFromAssets(convertView.getContext(), backgroundImage);
        convertView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
