/*
 * Strategy for exhibitors that adds visit tracking on top of the base shortlist and note handling.
 * Each visit call builds a new FavoriteVisitableBoothDataProvider from the given context. It
 * passes the entity id, parsed to an int, as the exhibitor id, so both ids are treated as the same
 * number.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;

import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider;

public class VisitableFavoriteStrategy extends AddTargetItemToFavoriteStrategy {

    public VisitableFavoriteStrategy(String dataType) {
        super(dataType);
    }

    @Override
    public boolean canBeVisited() {
        return true;
    }

    @Override
    public boolean isVisited(Context context, String entityId) {
        FavoriteVisitableBoothDataProvider visitableBoothDataProvider = new FavoriteVisitableBoothDataProvider(context);
        return visitableBoothDataProvider.isVisited(convertEntityIDToExhibitorID(entityId));
    }

    @Override
    public void setAsVisited(Context context, String entityId) {
        FavoriteVisitableBoothDataProvider visitableBoothDataProvider = new FavoriteVisitableBoothDataProvider(context);
        visitableBoothDataProvider.markExhibitorAsVisited(convertEntityIDToExhibitorID(entityId));
    }

    @Override
    public void setAsUnvisited(Context context, String entityId) {
        FavoriteVisitableBoothDataProvider visitableBoothDataProvider = new FavoriteVisitableBoothDataProvider(context);
        visitableBoothDataProvider.markExhibitorAsNotVisited(convertEntityIDToExhibitorID(entityId));
    }

    /**
     * Example: "42" becomes 42. A non-numeric id throws NumberFormatException.
     */
    private int convertEntityIDToExhibitorID(String entityID){
        return Integer.parseInt(entityID);
    }

}
