/*
 * Supplies SessionStyle instances for session holders. The off icon is passed first and the on
 * icon second. The standard and featured styles differ only in the off icon.
 */
package com.syrivel.infrastructure.android.view.data.style.builder;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.data.holder.SessionHolder;
import com.syrivel.infrastructure.android.view.data.style.HolderStyle;
import com.syrivel.infrastructure.android.view.data.style.SessionStyle;

public class SessionStyleBuilder {

    public HolderStyle<SessionHolder> createSessionStyle() {
        return new SessionStyle(R.drawable.star_off_m, R.drawable.star_m);
    }

    public HolderStyle<SessionHolder> createSessionFeaturedStyle() {
        return new SessionStyle(R.drawable.star_white_off_m, R.drawable.star_m);
    }
}
