/*
 * Ignores the intent passed to find: each call asks the DAO for the full page ads of the code
 * given at construction, so one repository instance gives the same answer for every intent.
 */
package com.syrivel.android.fullpagead.repository;

import com.syrivel.android.fullpagead.FullPageAd;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

import java.util.List;

/**
 * Looks up full page ads for the promo slot code fixed when the repository was created.
 */
class DefaultFPARepository implements FullPageAdRepository {
    private final FullPageAdDao dao;
    private final String code;

    DefaultFPARepository(FullPageAdDao dao, String code) {
        this.dao = dao;
        this.code = code;
    }

    @Override
    public List<FullPageAd> find(DecoratedIntent intent) {
        return dao.findFullPageAdsFromCode(code);
    }
}
