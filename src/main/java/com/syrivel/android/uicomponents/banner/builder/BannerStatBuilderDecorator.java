/*
 * Wraps another banner builder and sends a view-banner statistic every time a view is built, then
 * delegates the building unchanged.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.service.data.EventStatType;

class BannerStatBuilderDecorator implements BannerViewBuilder {
    private BannerViewBuilder decoratedBuilder;
    private ShowPromoBanner banner;

    BannerStatBuilderDecorator(BannerViewBuilder decoratedBuilder, ShowPromoBanner banner) {
        this.decoratedBuilder = decoratedBuilder;
        this.banner = banner;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // The application context must be an ATouchApplication, otherwise this cast throws; its
        // current page id is recorded as the event source.
        ATouchApplication app = ((ATouchApplication) inflater.getContext().getApplicationContext());
        String eventFrom = app.getCurrentPageId();

        // The stat is sent before delegating and on every createView call, so a recycled view that
        // is bound again counts as another view.
        StatisticsFacade.sendStat(app, EventStatType.VIEW_BANNER, eventFrom, banner.getPromoID());

        return decoratedBuilder.createView(inflater, convertView, parent);
    }
}
