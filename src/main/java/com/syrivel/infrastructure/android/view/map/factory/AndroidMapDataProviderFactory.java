/*
 * Supplies the map's data providers for booths, visitable booths and exhibitors, each built fresh
 * from the Android Context given at construction. The visitable-booth provider is chosen by two
 * boolean feature flags read from app resources on every call.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import android.content.Context;
import android.content.res.Resources;

import com.syrivel.android.R;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;
import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider;
import com.syrivel.infrastructure.android.dataprovider.NullVisitableBoothDataProvider;

public class AndroidMapDataProviderFactory implements MapDataProviderFactory {

    private Context context;

    public AndroidMapDataProviderFactory(Context context){
        this.context = context;
    }

    @Override
    public IBoothDataProvider createBoothProvider() {
        return new BoothDataProvider(context);
    }

    @Override
    public VisitableBoothDataProvider createVisitableBoothProvider() {
        Resources resources = context.getResources();
        // Both flags are read again on each call, so the choice follows the resource values of the
        // current configuration.
        boolean smartRouteActivated = resources.getBoolean(R.bool.feature_smart_route_activated);
        boolean wayFindingActivated = resources.getBoolean(R.bool.feature_way_finding_activated);
        // Both features must be on: for example, smart route true and way finding false gives the
        // NullVisitableBoothDataProvider, and only true and true gives the favorites-based
        // provider.
        return (smartRouteActivated && wayFindingActivated) ? new FavoriteVisitableBoothDataProvider(context)
                : new NullVisitableBoothDataProvider();
    }

    @Override
    public ExhibitorProvider createExhibitorDataProvider() {
        return new ExhibitorDataProvider(context);
    }

}
