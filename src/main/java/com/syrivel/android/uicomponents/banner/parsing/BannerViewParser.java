/*
 * Builds banner views from XML nodes by their "type" attribute and hands every other node to the
 * factory it wraps. A null or unknown type matches neither constant and falls through to that
 * factory unchanged.
 */
package com.syrivel.android.uicomponents.banner.parsing;

import android.content.Context;

import com.syrivel.android.uicomponents.banner.view.BannerViewFactory;
import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.plist.XMLNode;

class BannerViewParser implements AppDriverViewFactory {

    private static final String PROMO_BANNER = "promoBanner";
    private static final String SHOW_BANNER = "editionIdentification";

    private final AppDriverViewFactory decoratedFactory;

    BannerViewParser(AppDriverViewFactory decoratedFactory) {
        this.decoratedFactory = decoratedFactory;
    }

    @Override
    public IView newItem(Context context, XMLNode node) {
        final String nodeType = node.getAttribute("type");
        // "editionIdentification" yields a show banner and "promoBanner" a promo banner.
        return SHOW_BANNER.equals(nodeType) ? BannerViewFactory.newShowBanner(context, node)
                : PROMO_BANNER.equals(nodeType) ? BannerViewFactory.newShowPromoBanner(context, node)
                : decoratedFactory.newItem(context, node);
    }
}
