/*
 * Marks an exhibitor as visited or not visited through a FavoriteVisitableBoothDataProvider and
 * confirms each change with a toast. As with shortlists, the current state is read from the
 * cursor's visited column, not from the provider.
 */
package com.syrivel.infrastructure.android.view.strategy;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.view.Toaster;

public class VisitedExhibitorToggleStrategy implements ToggleStrategy {

    private Context context;
    private VisitableBoothDataProvider visitableBoothDataProvider;
    /**
     * Column that isOn reads; the cursor passed in must include it.
     */
    public static final String VISITED_COLUMN_NAME = "visited";
    private Toaster toaster;

    public VisitedExhibitorToggleStrategy(Context context) {
        this.context = context;
        visitableBoothDataProvider = new FavoriteVisitableBoothDataProvider(context);
        toaster = new Toaster(context);
    }

    /**
     * Both toggles use the same visited icon and differ only in the message resource.
     */
    private void showToast(int iconID, int messageID) {
        String message = context.getString(messageID);
        toaster.setMessage(message);
        toaster.setImage(context, iconID);
        toaster.show();
    }

    @Override
    public boolean isOn(int entityId, Cursor cursor) {
        // entityId is ignored; the answer comes from the cursor's current row.
        return SQLiteQueryUtils.getBoolean(cursor, VISITED_COLUMN_NAME);
    }

    @Override
    public void toggleOn(int exhibitorId) {
        visitableBoothDataProvider.markExhibitorAsVisited(exhibitorId);
        showToast(R.string.icon_rich_toast_visited, R.string.alert_bar_exhibitor_set_visited);
    }

    @Override
    public void toggleOff(int exhibitorId) {
        visitableBoothDataProvider.markExhibitorAsNotVisited(exhibitorId);
        showToast(R.string.icon_rich_toast_visited, R.string.alert_bar_exhibitor_set_not_visited);
    }

    @Override
    public boolean requireLogin() {
        // Visited marks, like shortlists, report that they need a logged-in user.
        return true;
    }
}
