/*
 * Single place to obtain three providers: plain booths by foreign id, smart-route booths with
 * their visited state, and exhibitors. A presenter asks for each one it needs.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;

/**
 * Creates the data providers the map presenters read booths and exhibitors from.
 */
public interface MapDataProviderFactory {

    IBoothDataProvider createBoothProvider();

    VisitableBoothDataProvider createVisitableBoothProvider();

    ExhibitorProvider createExhibitorDataProvider();
}
