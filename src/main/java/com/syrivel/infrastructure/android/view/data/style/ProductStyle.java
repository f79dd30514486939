/*
 * Applies configured exhibitor and product name colours and a short-list toggle image to a
 * ProductHolder.
 */
package com.syrivel.infrastructure.android.view.data.style;

import com.syrivel.infrastructure.android.view.data.holder.ProductHolder;

public class ProductStyle implements HolderStyle<ProductHolder>
{
    private int exhibitorNameColor;
    private int productNameColor;
    /**
     * Image resource ids chosen by apply; like the colours, they stay 0 until set.
     */
    private int shortListOffImageResId;
    private int shortListOnImageResId;

    public void setExhibitorNameColor(int exhibitorNameColor) {
        this.exhibitorNameColor = exhibitorNameColor;
    }

    public void setProductNameColor(int productNameColor) {
        this.productNameColor = productNameColor;
    }

    public void setShortListOffImageResId(int numTag) {
        this.shortListOffImageResId = numTag;
    }

    public void setShortListOnImageResId(int numTag) {
          this.shortListOnImageResId = numTag;
    }

    @Override
    public void apply(ProductHolder holder)
    {
        holder.exhibitor.setTextColor(exhibitorNameColor);
        holder.name.setTextColor(productNameColor);
        // The on or off image follows isToggleOn when apply runs, so flipping the flag needs
        // another apply call. productImage and the flag views are not touched.
        if(holder.isToggleOn)
            holder.toggle.setImageResource(shortListOnImageResId);
        else
            holder.toggle.setImageResource(shortListOffImageResId);
    }
}
