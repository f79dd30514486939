/*
 * Caches one product row's views with its id and toggle flag. ProductStyle colours the name and
 * exhibitor views and picks the toggle image from isToggleOn.
 */
package com.syrivel.infrastructure.android.view.data.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProductHolder
{
    public View        imageFrameLayout;
    public ImageView   productImage;
    public ImageView   toggle;
    public ImageView   flag1;
    public ImageView   flag2;
    public ImageView   flag3;
    public TextView    name;
    public TextView    exhibitor;
    public int id;
    public boolean      isToggleOn;
}
