/*
 * Queries and commands keyed by an entity id, each taking a Context, so one toolbar can work with
 * different kinds of entity. canBeVisited tells the toolbar whether the visited methods apply to
 * the current kind.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;

/**
 * What the favorite toolbar can do with the shown entity: shortlist it, tell whether it holds a
 * note and, for entities that can be visited, mark it visited.
 */
public interface IFavoriteToolbarStrategy {

    boolean isShortlisted(Context context, String entityId);

    void shortList(Context context, String entityId);

    void unShortList(Context context, String entityId);

    String getShortlistedEntityName(Context context, String entityId);

    boolean isAnnotated(Context context, String entityId);

    boolean isUnknown();

    boolean canBeVisited();

    boolean isVisited(Context context, String entityId);

    void setAsVisited(Context context, String entityId);

    void setAsUnvisited(Context context, String entityId);
}
