/*
 * Looks up full-page ads for an exhibitor: find pulls the exhibitor ID from the original intent's
 * "targetParameterValue" extra and returns the list from the DAO's exhibitor query.
 */
package com.syrivel.android.fullpagead.repository;

import com.syrivel.android.fullpagead.FullPageAd;
import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

import java.util.List;

class ExhibitorFPARepository implements FullPageAdRepository {
    private final FullPageAdDao dao;

    ExhibitorFPARepository(FullPageAdDao dao) {
        this.dao = dao;
    }

    @Override
    public List<FullPageAd> find(DecoratedIntent intent){
        String exhibitorID = extractTargetParameter(intent);
        return dao.findFullPageAdsFromExhibitor(exhibitorID);

    }

    /**
     * Reads the extras of the unwrapped original intent, not of the decorated wrapper passed to
     * find.
     */
    private String extractTargetParameter(DecoratedIntent intent) {
        ReadOnlyIntent originalIntent = intent.getOriginalIntent();
        return originalIntent.getExtras().getString("targetParameterValue");
    }
}
