/*
 * Wraps a click listener so each click on a promo banner first sends a CLICK_BANNER statistic,
 * then passes the click on. The statistic is tagged with the current page id and the banner's
 * promo id.
 */
package com.syrivel.android.uicomponents.banner.view.listener;

import android.content.Context;
import android.view.View;

import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public class PromoBannerStatOnClickDecorator implements View.OnClickListener {

    private final View.OnClickListener decoratedListener;
    private final ShowPromoBanner banner;

    public static View.OnClickListener newPromoBannerStatOnClickDecorator(View.OnClickListener listener, ShowPromoBanner banner) {
        return new PromoBannerStatOnClickDecorator(listener, banner);
    }

    private PromoBannerStatOnClickDecorator(View.OnClickListener decoratedListener, ShowPromoBanner banner) {
        this.decoratedListener = decoratedListener;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // The stat is sent before delegating, so it goes out even if the wrapped listener then
        // throws.
        sendStat(v.getContext());
        decoratedListener.onClick(v);
    }

    private void sendStat(Context context) {
        // Requires the application context to be an ATouchApplication; any other type makes this
        // cast throw ClassCastException.
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        final String eventFrom = application.getCurrentPageId();
        StatisticsFacade.sendStat(context, EventStatType.CLICK_BANNER, eventFrom, banner.getPromoID());
    }
}
