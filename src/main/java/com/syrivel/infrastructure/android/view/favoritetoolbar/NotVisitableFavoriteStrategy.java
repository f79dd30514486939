/*
 * Strategy for types without visit tracking. canBeVisited and isVisited return false and the set
 * methods ignore calls. As a result, setVisitedButtonVisible never shows the button, while
 * shortlist and note behaviour come from the base class.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;

public class NotVisitableFavoriteStrategy extends AddTargetItemToFavoriteStrategy {

    public NotVisitableFavoriteStrategy(String dataType) {
        super(dataType);
    }

    @Override
    public boolean canBeVisited() {
        return false;
    }

    @Override
    public boolean isVisited(Context context, String entityId) {
        return false;
    }

    @Override
    public void setAsVisited(Context context, String entityId) {

    }

    @Override
    public void setAsUnvisited(Context context, String entityId) {

    }
}
