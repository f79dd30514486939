/*
 * Caches the views of one exhibitor row plus its id and toggle flag. ExhibitorStyle reads
 * isToggleOn and recolours the name, hall and booth text views.
 */
package com.syrivel.infrastructure.android.view.data.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ExhibitorHolder
{
    public View imageFrameLayout;
    public ImageView exhibitorImage;
    public ImageView flag1;
    public ImageView flag2;
    public ImageView flag3;
    public ImageView flag4;
    public TextView  boothNumber;
    public TextView  exhibitHall;
    public TextView  exhibitorName;
    public ImageView toggleButton;
    public int id;
    public boolean isToggleOn;
}
