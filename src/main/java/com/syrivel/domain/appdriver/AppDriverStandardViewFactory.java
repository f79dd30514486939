/*
 * Builds a tree of views from XML nodes. buildView dispatches on the "xmltype" attribute: pages
 * and item groups come from the view provider and get their children built recursively. Items go
 * through a decorated wrapper of this factory, whose newItem picks a provider method from the
 * "type" attribute. Nodes hidden on Android, or of unrecognized type, become the provider's
 * unknown view. The listener hears about each child attached to a group and each item view
 * created.
 */
package com.syrivel.domain.appdriver;

import android.content.Context;

import com.syrivel.atouch.infrastructure.runtime.Decorator;
import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

public class AppDriverStandardViewFactory<T> implements AppDriverViewFactory {

    private IViewProvider<T> viewProvider;

    private IViewFactoryListener<T> viewFactoryListener;

    private IEventListenerRegister eventListenerRegister;

    public AppDriverStandardViewFactory(
            IViewProvider<T> viewProvider,
            IViewFactoryListener<T> viewFactoryListener,
            IEventListenerRegister eventListenerRegister) {
        this.viewProvider = viewProvider;
        this.viewFactoryListener = viewFactoryListener;
        this.eventListenerRegister = eventListenerRegister;
    }

    public IView<T> buildView(XMLNode node) {
        String xmlType = node.getAttribute("xmltype");
        String hideOnAndroid = node.getAttribute("hideonandroid");

        // Boolean.valueOf is true only for "true" in any letter case, so a missing attribute or
        // any other text keeps the node visible.
        if(!Boolean.valueOf(hideOnAndroid)) {
            // A missing or unrecognized xmltype maps to UNKNOWN. No case handles UNKNOWN, so it
            // falls through to the unknown view below.
            final AppDriverType type = AppDriverType.from(xmlType);

            switch(type) {
                case PAGE: return buildPage(node);
                case ITEMS: return buildItems(node);
                case ITEM: return buildItem(node);
            }
        }
        return viewProvider.buildUnknownView(node);

    }

    private IView<T> buildPage(XMLNode node) {
        IViewGroup<T> page = viewProvider.buildPage(node);
        addChildNodes(node, page);

        return page;
    }

    private IView<T> buildItems(XMLNode node) {
        IViewGroup<T> items = viewProvider.buildItems(node);
        addChildNodes(node, items);

        return items;
    }

    /**
     * Children are built depth-first in document order. For each one, the listener is told before
     * the view attaches itself to the parent. onCompositionComplete runs once after the last
     * child, even when there are none.
     */
    private IViewGroup<T> addChildNodes(XMLNode node, IViewGroup<T> parent) {
        List<XMLNode> childNodes = node.getChildNodes();

        for(XMLNode childNode : childNodes) {
            IView<T> childView = buildView(childNode);
            viewFactoryListener.onChildNodeAddedToGroup(parent, childNode);
            childView.addTo(parent);
        }

        parent.onCompositionComplete();

        return parent;
    }

    @Override
    public IView newItem(Context context, XMLNode node) {
        // For example, type "listView" is upper-cased to LISTVIEW and gets the provider's list
        // view. A missing type becomes UNKNOWN and gets the unknown view.
        final String type =  node.getAttribute("type");
        final ItemType itemType = ItemType.from(type);
        return buildItemView(node, itemType);
    }

    private IView<T> buildItem(XMLNode node) {
        // The decorated wrapper is built anew for each item from AppdriverViewFactoryDecorator
        // implementations, so decorators can change what newItem returns. Recursion into children
        // still goes through this undecorated instance.
        AppDriverViewFactory decoratedFactory =
                Decorator.<AppDriverViewFactory>decorate(this).withImplementationsOf(AppdriverViewFactoryDecorator.class);
        IView viewToDecorate = decoratedFactory.newItem(viewProvider.getContext(), node);
        viewToDecorate.register(eventListenerRegister);

        // Item views that are groups, such as grids or scroll views, get their child nodes built
        // and attached before the created callback fires.
        if(viewToDecorate instanceof IViewGroup) {
            viewToDecorate = addChildNodes(node, (IViewGroup)viewToDecorate);
        }
        viewFactoryListener.onViewCreated(viewToDecorate, node);
        return viewToDecorate;
    }

    private IView<T> buildItemView(XMLNode node, ItemType itemType) {
        IView<T> view = null;

        switch (itemType) {
            case ICONVIEW: view = viewProvider.buildGridView(node); break;
            case ICON: view = viewProvider.buildGridCellView(node); break;
            case LISTVIEW: view = viewProvider.buildListView(node); break;
            case PROMOTEXT: view = viewProvider.buildPromoTextBannerView(node); break;
            case FEEDREADER: view = viewProvider.buildFeedReaderView(node); break;
            case MAP: view = viewProvider.buildMapView(node); break;
            case SCROLLVIEW: view = viewProvider.buildScrollView(node); break;
            case SEARCHRESULTOVERVIEW: view = viewProvider.buildSearchResultView(node); break;
            case TEMPLATE: view = viewProvider.buildTemplateView(node); break;
            case MAINSEARCHBARWIDGET: view = viewProvider.buildSearchBarView(node); break;
            case CHANGEROUTE: view = viewProvider.buildChangeRouteView(node); break;
            case LOGIN: view = viewProvider.buildLoginBarView(node); break;
            case TEXT: view = viewProvider.buildTextView(node); break;
            case DATA: view = viewProvider.buildDataListView(node); break;
            case ADDTOFAVORITETOOLBAR: view = viewProvider.buildFavoriteToolbarView(node); break;
            case LOCATIONSEARCH: view = viewProvider.buildLocationSearchView(node); break;
            case IMAGE: view = viewProvider.buildImageView(node); break;
            default: view = viewProvider.buildUnknownView(node); break;
        }

        return view;
    }

    /**
     * Case-insensitive parse of xmltype values, where null or unmatched text yields UNKNOWN.
     */
    private static enum AppDriverType {
        PAGE,
        ITEMS,
        ITEM,
        UNKNOWN;

        public static AppDriverType from(String type) {
            AppDriverType appDriverType;
            try {
                // Locale.ROOT keeps upper-casing the same on every device locale. For example,
                // "item" still becomes ITEM under a Turkish locale, where i would otherwise become
                // a dotted capital I.
                appDriverType = valueOf(type.toUpperCase(java.util.Locale.ROOT));
            } catch (Exception e) {
                appDriverType = UNKNOWN;
            }

            return appDriverType;
        }
     }

    /**
     * Parsed like AppDriverType. Constants with no case in buildItemView, such as SEARCHFORM, get
     * the unknown view just as UNKNOWN does.
     */
    private static enum ItemType {
        ADDTOFAVORITETOOLBAR,
        CHANGEROUTE,
        DATA,
        EDITIONIDENTIFICATION,
        FEEDREADER,
        ICON,
        ICONVIEW,
        IMAGE,
        LISTVIEW,
        LOCALESELECTOR,
        LOCATIONSEARCH,
        LOGIN,
        MAINSEARCHBARWIDGET,
        MAP,
        PREVIOUSSEARCH,
        PROMOTEXT,
        SCROLLVIEW,
        SEARCHFORM,
        SEARCHRESULTOVERVIEW,
        SUGGESTIONRESULTOVERVIEW,
        TEMPLATE,
        TEXT,
        UNKNOWN;

        public static ItemType from(String type) {
            ItemType itemType;
            try {
                itemType = valueOf(type.toUpperCase(java.util.Locale.ROOT));
            } catch (Exception e) {
                itemType = UNKNOWN;
            }

            return itemType;
        }

    }

}
