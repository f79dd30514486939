/*
 * Holds one exhibitor row's views: the frame and hall text, which the adapter styles, and the
 * booth views.
 */
package com.syrivel.android.uicomponents.cells.ui.exhibitor;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExhibitorEntityHolder {    
    public LinearLayout frame;

    public TextView title;

    public TextView exhibitHall;

    public TextView boothNumber;

    public ImageView boothLocateImage;
}
