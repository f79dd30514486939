/*
 * Creates the toggle strategies used by list rows. It offers three shortlist variants that differ
 * only by entity type, a visited-exhibitor strategy, and a caching wrapper for any of them. It
 * holds no state, so one instance can serve every caller.
 */
package com.syrivel.infrastructure.android.view.strategy.factory;

import android.content.Context;

import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.view.strategy.CachedToggleDecorator;
import com.syrivel.infrastructure.android.view.strategy.ShortlistToggleStrategy;
import com.syrivel.infrastructure.android.view.strategy.ToggleStrategy;
import com.syrivel.infrastructure.android.view.strategy.VisitedExhibitorToggleStrategy;

public class ToggleStrategyFactory {

    /**
     * Both column constants are shortlist, so every shortlist strategy made here reads the same
     * cursor column.
     */
    public static final String EXHIBITOR_SESSION_SHORTLIST_COLUMN_NAME = "shortlist";
    public static final String PRODUCT_SHORTLIST_COLUMN_NAME = "shortlist";

    public ToggleStrategy createShortlistExhibitorStrategy(Context context) {
        return new ShortlistToggleStrategy(context, TargetType.EXHIBITOR.getValue(), EXHIBITOR_SESSION_SHORTLIST_COLUMN_NAME);
    }

    public ToggleStrategy createShortlistSessionStrategy(Context context) {
        return new ShortlistToggleStrategy(context, TargetType.SESSION.getValue(), EXHIBITOR_SESSION_SHORTLIST_COLUMN_NAME);
    }
    public ToggleStrategy createShortlistProductStrategy(Context context) {
        return new ShortlistToggleStrategy(context, TargetType.PRODUCT.getValue(), PRODUCT_SHORTLIST_COLUMN_NAME);
    }

    public ToggleStrategy createVisitedExhibitorStrategy(Context context) {
        return new VisitedExhibitorToggleStrategy(context);
    }

    /**
     * Wrapping a strategy makes isOn return the last value toggled for an id instead of the
     * cursor's possibly stale row.
     */
    public ToggleStrategy createCachedStrategy(ToggleStrategy toggleStrategy) {
        return new CachedToggleDecorator(toggleStrategy);
    }
}
