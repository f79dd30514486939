/*
 * Maps each kind of configuration node to the concrete Android view that renders it, using the
 * activity as context for every view. Most builders construct the view directly. The favorite
 * toolbar, data list, template and search-result item views also have their fields filled from the
 * activity's intent extras by IntentExtrasInjector before they are returned. Change route,
 * location search, search bar and promo text banner nodes go to buildUnknownView. That method
 * turns only search-result menu nodes into a real view and returns the shared unknown-view
 * constant for everything else.
 */
package com.syrivel.infrastructure.android.appdriver;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syrivel.domain.appdriver.IViewProvider;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasInjector;
import com.syrivel.infrastructure.android.view.FeedReaderView;
import com.syrivel.infrastructure.android.view.GridBadgeCellView;
import com.syrivel.infrastructure.android.view.GridCellView;
import com.syrivel.infrastructure.android.view.GridView;
import com.syrivel.infrastructure.android.view.ItemsGroup;
import com.syrivel.infrastructure.android.view.LoginBarView;
import com.syrivel.infrastructure.android.view.PageView;
import com.syrivel.infrastructure.android.view.ScrollView;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.favoritetoolbar.FavoriteToolBarView;
import com.syrivel.infrastructure.android.view.list.CustomListView;
import com.syrivel.infrastructure.android.view.list.ListItemView;
import com.syrivel.infrastructure.android.view.map.AppDriverMapView;
import com.syrivel.infrastructure.android.view.search.SearchViewItem;
import com.syrivel.infrastructure.android.view.template.TemplateView;
import com.syrivel.infrastructure.plist.XMLNode;

public class AndroidViewProvider implements IViewProvider<View> {

    private Context context;
    private IntentExtrasInjector injector;
    
    /**
     * The same activity serves as the view context and as the intent source for injection, so
     * injected views read the extras of the intent that started this activity.
     */
    public AndroidViewProvider(Activity activity) {
        this.injector = new IntentExtrasInjector(activity);
        this.context = activity;
    }
    
    @Override
    public IViewGroup<View> buildPage(XMLNode configurationNode) {
        return new PageView(context, configurationNode);
    }

    @Override
    public IViewGroup<View> buildItems(XMLNode viewNode) {
        // The node is not read here; every call gets a new ItemsGroup built without context or
        // node.
        return new ItemsGroup();
    }

    @Override
    public IView<View> buildFavoriteToolbarView(XMLNode xmlNode) {
        FavoriteToolBarView favoriteToolBarView = new FavoriteToolBarView(context, xmlNode);
        // Injection runs after the constructor, so fields marked for extras are still unset during
        // construction. The receiver's onInjectionDone is the first point where they are filled.
        injector.injectDependencies(favoriteToolBarView);
        return favoriteToolBarView;
    }

    @Override
    public IView<View> buildDataListView(XMLNode viewNode) {
        DataListView dataListView = new DataListView(context, viewNode);
        injector.injectDependencies(dataListView);
        return dataListView;
    }

    @Override
    public IView<View> buildFeedReaderView(XMLNode configurationNode) {
        return new FeedReaderView(context, configurationNode);
    }

    @Override
    public IView<View> buildGridCellView(XMLNode viewNode) {
        // The presence of a badgeURL attribute alone selects the badge variant; its value is not
        // checked here.
        if(viewNode.hasAttribute("badgeURL")) {
            return new GridBadgeCellView(context, viewNode);
        }
        return new GridCellView(context, viewNode);
    }

    @Override
    public IViewGroup<View> buildGridView(XMLNode configurationNode) {
        return new GridView(context, configurationNode);
    }

    @Override
    public IView<View> buildImageView(XMLNode viewNode) {
        // Image and text nodes are both built as ListItemView.
        return new ListItemView(context, viewNode);
    }

    @Override
    public IViewGroup<View> buildListView(XMLNode viewNode) {
        return new CustomListView(context, viewNode);
    }

    @Override
    public IView<View> buildLoginBarView(XMLNode configurationNode) {
        return new LoginBarView(context, configurationNode);
    }

    @Override
    public IViewGroup<View> buildScrollView(XMLNode viewNode) {
        return new ScrollView(context, viewNode);
    }

    @Override
    public IViewGroup<View> buildSearchResultView(XMLNode viewNode) {
        // Search results reuse the same CustomListView type as plain lists.
        return new CustomListView(context, viewNode);
    }

    @Override
    public IView<View> buildTemplateView(XMLNode viewNode) {
        TemplateView templateView = new TemplateView(context, viewNode);
        injector.injectDependencies(templateView);
        return templateView;
    }

    @Override
    public IView<View> buildTextView(XMLNode viewNode) {
        return new ListItemView(context, viewNode);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IView<View> buildChangeRouteView(XMLNode xmlNode) {
        // There is no dedicated view for this kind. It goes through the unknown-view handling,
        // which yields a search-result item only for a matching targetRef.
        return buildUnknownView(xmlNode);
    }

    @Override
    public IView<View> buildLocationSearchView(XMLNode xmlNode) {
        return buildUnknownView(xmlNode);
    }

    @Override
    public IView<View> buildSearchBarView(XMLNode xmlNode) {
        return buildUnknownView(xmlNode);
    }

    @Override
    public IView<View> buildMapView(XMLNode xmlNode) {
        return new AppDriverMapView(context, xmlNode);
    }

    @Override
    public IView<View> buildPromoTextBannerView(XMLNode xmlNode) {
        return buildUnknownView(xmlNode);
    }

    @Override
    public IView<View> buildUnknownView(XMLNode xmlNode) {
        // Example: targetRef "searchResultMenu" or "searchResultPlacesMenu" starts with
        // searchResult and ends with Menu, so it becomes a SearchViewItem. "searchResults" or a
        // missing targetRef falls through to the unknown view.
        String targetRef = xmlNode.getAttribute("targetRef");
        if(targetRef != null &&  targetRef.startsWith("searchResult") && targetRef.endsWith("Menu")) {
            return buildSearchResultItemView(xmlNode);
        }
        // Returns the shared constant rather than a new view, so no Android view is created for
        // unhandled nodes.
        return IViewProvider.UNKNOWN_VIEW;
    }
    
    /**
     * Search-result items need intent extras, so they go through the injector like the other
     * injected views.
     */
    private IView<View> buildSearchResultItemView(XMLNode xmlNode) {
        SearchViewItem searchViewItem = new SearchViewItem(context, xmlNode);
        injector.injectDependencies(searchViewItem);
        return searchViewItem;
    }

}
