/*
 * A two-valued flag on list rows: the state is read from a positioned cursor and written by entity
 * id.
 */
package com.syrivel.infrastructure.android.view.strategy;

import android.database.Cursor;

/**
 * Two-state flag of a list entity, such as shortlisted or visited.
 */
public interface ToggleStrategy
{
    /**
     * @return The current state of the entity; the cursor is positioned on the entity's row.
     */
    boolean isOn(int entityId, Cursor cursor);

    /**
     * Takes only the id, so writing the state needs no cursor.
     */
    void toggleOn(int entityId);

    void toggleOff(int entityId);

    /**
     * Tells the caller whether a logged-in user is required before the flag can change.
     */
    boolean requireLogin();
}
