/*
 * Stores text colours and two toggle image ids set by the caller, then applies them to an
 * ExhibitorHolder's views.
 */
package com.syrivel.infrastructure.android.view.data.style;

import com.syrivel.infrastructure.android.view.data.holder.ExhibitorHolder;

public class ExhibitorStyle implements HolderStyle<ExhibitorHolder>
{
    /**
     * Each field stays 0 until its setter runs, and apply passes whatever value is held.
     */
    private int nameColor;
    private int hallColor;
    private int boothTitleColor;
    private int toggleOffImageResId;
    private int toggleOnImageResId;

    public void setNameColor(int nameColor)
    {
        this.nameColor = nameColor;
    }

    public void setHallColor(int hallColor)
    {
        this.hallColor = hallColor;
    }

    public void setBoothTitleColor(int boothTitleColor)
    {
        this.boothTitleColor = boothTitleColor;
    }

    public void setToggleOffImageResId(int resId)
    {
        toggleOffImageResId = resId;
    }

    public void setToggleOnImageResId(int resId)
    {
        toggleOnImageResId = resId;
    }

    @Override
    public void apply(ExhibitorHolder holder)
    {
        holder.exhibitorName.setTextColor(nameColor);
        holder.exhibitHall.setTextColor(hallColor);
        holder.boothNumber.setTextColor(boothTitleColor);
        // The image is chosen from isToggleOn at call time, so apply must run again after the flag
        // changes. The image and flag views are left untouched, and any null view used here throws
        // NullPointerException.
        if(holder.isToggleOn)
            holder.toggleButton.setImageResource(toggleOnImageResId);
        else
            holder.toggleButton.setImageResource(toggleOffImageResId);
    }
}
