/*
 * Toggles an exhibitor, session or product in the user's shortlist, handing storage to the
 * favorite-toolbar strategy built for the entity type. The current state comes from a boolean
 * column of the caller's cursor, not from the store. Shortlisting shows a toast naming the entity,
 * while removing one shows nothing.
 */
package com.syrivel.infrastructure.android.view.strategy;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.android.view.favoritetoolbar.FavoriteToolbarStrategyFactory;
import com.syrivel.infrastructure.android.view.favoritetoolbar.IFavoriteToolbarStrategy;

public class ShortlistToggleStrategy implements ToggleStrategy
{
    /**
     * Column that isOn reads from the caller's cursor row.
     */
    private final String databaseIdColumnName;

    private Context context;
    private IFavoriteToolbarStrategy strategy;
    private Toaster toaster;

    public ShortlistToggleStrategy(Context context, String entityType, String databaseIdColumnName)
    {
        this.context = context;
        this.databaseIdColumnName = databaseIdColumnName;

        strategy = FavoriteToolbarStrategyFactory.build(entityType);
        toaster = new Toaster(context);
    }

    @Override
    public boolean isOn(int entityId, Cursor cursor)
    {
        // Reads the flag from whatever row the cursor is positioned on; entityId is not used, so
        // the caller must position the cursor on that entity's row first.
        return SQLiteQueryUtils.getBoolean(cursor, this.databaseIdColumnName);
    }

    private void displayEntityHasBeenSuccessfullyShortlistedMessage(Context context, IFavoriteToolbarStrategy strategy, int entityId)
    {
        // The entity name is looked up by its id, passed as a string, and put into the
        // alert_bar_text message.
        String shortlistedEntityName = strategy.getShortlistedEntityName(context, String.valueOf(entityId));
        String entityAddedToShortlistMessage = context.getString(R.string.alert_bar_text, shortlistedEntityName);
        toaster.setMessage(entityAddedToShortlistMessage);
        toaster.setImage(context, R.string.icon_rich_toast_favorite);
        toaster.show();
    }

    @Override
    public void toggleOn(int entityId)
    {
        strategy.shortList(context, String.valueOf(entityId));
        displayEntityHasBeenSuccessfullyShortlistedMessage(context, strategy, entityId);
    }

    @Override
    public void toggleOff(int entityId)
    {
        strategy.unShortList(context, String.valueOf(entityId));
    }

    @Override
    public boolean requireLogin()
    {
        // Shortlist toggles report that they need a logged-in user.
        return true;
    }
}
