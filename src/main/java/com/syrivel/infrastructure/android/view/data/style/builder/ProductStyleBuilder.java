/*
 * Builds ProductStyle objects for product list holders, in a standard and a featured variant. Each
 * sets a product-name colour from a colour resource, an exhibitor-name colour read from an XML
 * style through StyleUtils, and a shortlist toggle icon pair. Both variants share the star_m "on"
 * icon and differ in their colours and their "off" icon.
 */
package com.syrivel.infrastructure.android.view.data.style.builder;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.data.holder.ProductHolder;
import com.syrivel.infrastructure.android.view.data.style.HolderStyle;
import com.syrivel.infrastructure.android.view.data.style.ProductStyle;
import com.syrivel.infrastructure.android.view.utils.StyleUtils;

public class ProductStyleBuilder {

    public HolderStyle<ProductHolder> createProductStyle(Context context) {
        ProductStyle style = new ProductStyle();

        style.setProductNameColor(context.getResources().getColor(R.color.ton10));
        style.setExhibitorNameColor(StyleUtils.getColorFromXmlStyles(R.style.ProductExhibitorName_StandardColor, context.getResources()));

        style.setShortListOffImageResId(R.drawable.star_off_m);
        style.setShortListOnImageResId(R.drawable.star_m);

        return style;
    }

    /**
     * The featured variant swaps in the featured product-name colour, the FeaturedColor exhibitor
     * style and the white "off" star.
     */
    public HolderStyle<ProductHolder> createProductFeaturedStyle(Context context) {
        ProductStyle style = new ProductStyle();

        style.setProductNameColor(context.getResources().getColor(R.color.list_text_featured_color));
        style.setExhibitorNameColor(StyleUtils.getColorFromXmlStyles(R.style.ProductExhibitorName_FeaturedColor, context.getResources()));

        style.setShortListOffImageResId(R.drawable.star_white_off_m);
        style.setShortListOnImageResId(R.drawable.star_m);

        return style;
    }
}
