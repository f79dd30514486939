/*
 * Platform-specific view construction used by the standard view factory. It has one method per
 * view kind, each building a view from its XML node, plus the Android context the factory passes
 * to newItem. Pages and item groups from this provider, and any item view that is a group, then
 * get their child nodes built and attached by the factory.
 */
package com.syrivel.domain.appdriver;

import android.content.Context;

import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.domain.view.UknownView;
import com.syrivel.infrastructure.plist.XMLNode;

public interface IViewProvider<T> {
    Context getContext();

    IView<T> buildChangeRouteView(XMLNode node);

    IView<T> buildDataListView(XMLNode node);

    IView<T> buildFavoriteToolbarView(XMLNode node);

    IView<T> buildFeedReaderView(XMLNode node);

    IView<T> buildGridCellView(XMLNode node);

    IViewGroup<T> buildGridView(XMLNode node);

    IViewGroup<T> buildItems(XMLNode node);

    IViewGroup<T> buildListView(XMLNode node);

    IView<T> buildLoginBarView(XMLNode node);

    IView<T> buildLocationSearchView(XMLNode node);

    IView<T> buildMapView(XMLNode node);

    IViewGroup<T> buildPage(XMLNode node);

    IView<T> buildPromoTextBannerView(XMLNode node);

    IViewGroup<T> buildScrollView(XMLNode node);

    IView<T> buildSearchBarView(XMLNode node);

    IViewGroup<T> buildSearchResultView(XMLNode node);

    IView<T> buildTemplateView(XMLNode node);

    IView<T> buildTextView(XMLNode node);

    IView<T> buildImageView(XMLNode node);

    IView<T> buildUnknownView(XMLNode node);

    /**
     * Interface fields are implicitly public static final, so this one instance is shared by every
     * user of the interface.
     */
    UknownView UNKNOWN_VIEW = new UknownView();

}
