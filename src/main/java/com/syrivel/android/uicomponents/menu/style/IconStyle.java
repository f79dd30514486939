/*
 * Sets a menu item's icon from an asset path. applyTo finds iconView and fills it with a bitmap
 * loaded synchronously, on the calling thread, through the application-wide BitmapCache.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.io.BitmapCache;

class IconStyle implements MenuItemStyle {

    private final String iconAssetPath;

    IconStyle(String iconAssetPath) {
        this.iconAssetPath = iconAssetPath;
    }

    @Override
    public View applyTo(View view) {
        ImageView iconView = ((ImageView) view.findViewById(R.id.iconView));
        iconView.setImageBitmap(loadIcon(view.getContext(), iconAssetPath));
        return view;
    }

    private Bitmap loadIcon(Context context, String imageUri) {
        // The cast needs the app's Application class to be ATouchApplication, so every IconStyle
        // shares this one cache.
        BitmapCache bitmapCache = ((ATouchApplication) context.getApplicationContext()).bitmapCache ;
        return bitmapCache.loadBitmap(context, imageUri);
    }
}
