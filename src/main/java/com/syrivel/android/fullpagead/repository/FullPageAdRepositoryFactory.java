/*
 * Builds full-page ad repositories; each method creates its own FullPageAdDao on the given context
 * and wraps it in the repository that matches the lookup: category, exhibitor, or a fixed
 * promo-slot code.
 */
package com.syrivel.android.fullpagead.repository;

import android.content.Context;

public class FullPageAdRepositoryFactory {
    public FullPageAdRepository newCategoryRepository(Context context) {
        FullPageAdDao dao = new FullPageAdDao(context);
        return new CategoryFPARepository(dao);
    }

    public FullPageAdRepository newExhibitorRepository(Context context) {
        FullPageAdDao dao = new FullPageAdDao(context);
        return new ExhibitorFPARepository(dao);
    }

    public FullPageAdRepository newGenericRepository(Context context, String fullPageAdPromoSlotCode) {
        FullPageAdDao dao = new FullPageAdDao(context);
        return new DefaultFPARepository(dao, fullPageAdPromoSlotCode);
    }
}
