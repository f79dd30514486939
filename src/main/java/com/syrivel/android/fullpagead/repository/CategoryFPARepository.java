/*
 * Looks up full-page ads for a category: find takes the category ID from the extras of the
 * unwrapped original intent and returns the list from the DAO's category query.
 */
package com.syrivel.android.fullpagead.repository;

import com.syrivel.android.fullpagead.FullPageAd;
import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

import java.util.List;

class CategoryFPARepository implements FullPageAdRepository{
    private final FullPageAdDao dao;

    CategoryFPARepository(FullPageAdDao dao) {
        this.dao = dao;
    }

    @Override
    public List<FullPageAd> find(DecoratedIntent intent){
        ReadOnlyIntent originalIntent = intent.getOriginalIntent();
        // This reads the same "targetParameterValue" key that the exhibitor repository uses, so
        // the intent's target decides what the ID means.
        String categoryID = originalIntent.getExtras().getString("targetParameterValue");
        return dao.findFullPageAdsFromCategory(categoryID);
    }
}
