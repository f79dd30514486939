/*
 * Builds the four styles used by exhibitor list holders. Each style sets three text colours (name,
 * hall and booth title) and a pair of toggle icons. The standard variants read their colours from
 * XML text styles through StyleUtils. The featured variants take fixed colour resources instead.
 * Favorite variants use star icons and visited variants use flag icons. Each call returns a new
 * ExhibitorStyle, so no two holders share one style object.
 */
package com.syrivel.infrastructure.android.view.data.style.builder;

import android.content.Context;
import android.content.res.Resources;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.data.holder.ExhibitorHolder;
import com.syrivel.infrastructure.android.view.data.style.ExhibitorStyle;
import com.syrivel.infrastructure.android.view.data.style.HolderStyle;
import com.syrivel.infrastructure.android.view.utils.StyleUtils;

public class ExhibitorStyleBuilder {

    /**
     * Standard favorite style: the colours come from the ExhibitorTitle, ExhibitorHall and
     * ExhibitorBooth XML styles, and the toggle is the star_off_m / star_m pair. Resources is
     * fetched once and reused for all three lookups.
     */
    public HolderStyle<ExhibitorHolder> createFavoriteStandardStyle(Context context) {
        ExhibitorStyle style = new ExhibitorStyle();
        Resources res = context.getResources();

        style.setNameColor(StyleUtils.getColorFromXmlStyles(R.style.ExhibitorTitle, res));
        style.setHallColor(StyleUtils.getColorFromXmlStyles(R.style.ExhibitorHall, res));
        style.setBoothTitleColor(StyleUtils.getColorFromXmlStyles(R.style.ExhibitorBooth, res));

        style.setToggleOffImageResId(R.drawable.star_off_m);
        style.setToggleOnImageResId(R.drawable.star_m);

        return style;
    }

    /**
     * Featured favorite style: it takes fixed black, ton6 and white colour resources. It differs
     * from createVisitedFeaturedStyle only in its star toggle icons.
     */
    public HolderStyle<ExhibitorHolder> createFavoriteFeaturedStyle(Context context) {
        ExhibitorStyle style = new ExhibitorStyle();
        Resources res = context.getResources();

        style.setNameColor(res.getColor(R.color.black));
        style.setHallColor(res.getColor(R.color.ton6));
        style.setBoothTitleColor(res.getColor(R.color.white));

        style.setToggleOffImageResId(R.drawable.star_white_off_m);
        style.setToggleOnImageResId(R.drawable.star_m);

        return style;
    }

    /**
     * Featured visited style: it has the same colours as the featured favorite style, with the
     * flag_one_off_white_m / flag_one_m flag pair.
     */
    public HolderStyle<ExhibitorHolder> createVisitedFeaturedStyle(Context context) {
        ExhibitorStyle style = new ExhibitorStyle();
        Resources res = context.getResources();

        style.setNameColor(res.getColor(R.color.black));
        style.setHallColor(res.getColor(R.color.ton6));
        style.setBoothTitleColor(res.getColor(R.color.white));

        style.setToggleOffImageResId(R.drawable.flag_one_off_white_m);
        style.setToggleOnImageResId(R.drawable.flag_one_m);

        return style;
    }

    /**
     * Standard visited style: it does the same XML style lookups as createFavoriteStandardStyle.
     * Its off icon differs from the featured visited variant, while the on icon is shared.
     */
    public HolderStyle<ExhibitorHolder> createVisitedStandardStyle(Context context) {
        ExhibitorStyle style = new ExhibitorStyle();

        style.setNameColor(StyleUtils.getColorFromXmlStyles(R.style.ExhibitorTitle, context.getResources()));
        style.setHallColor(StyleUtils.getColorFromXmlStyles(R.style.ExhibitorHall, context.getResources()));
        style.setBoothTitleColor(StyleUtils.getColorFromXmlStyles(R.style.ExhibitorBooth, context.getResources()));

        style.setToggleOffImageResId(R.drawable.flag_one_off_gray_m);
        style.setToggleOnImageResId(R.drawable.flag_one_m);

        return style;
    }
}
