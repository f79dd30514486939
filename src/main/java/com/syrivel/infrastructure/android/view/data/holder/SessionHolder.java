/*
 * Caches one session row's views with its id and toggle flag. SessionStyle uses only toggle and
 * isToggleOn.
 */
package com.syrivel.infrastructure.android.view.data.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class SessionHolder
{
    public TextView startDate;
    public TextView startTime;
    public TextView endTime;
    public TextView name;
    public TextView location;
    public ImageView toggle;
    public ImageView free;
    public int id;
    public boolean isToggleOn;
}
