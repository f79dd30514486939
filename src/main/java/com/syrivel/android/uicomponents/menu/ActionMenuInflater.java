/*
 * Fills the action bar menu for a page described by an XMLNode. Share and tutorial entries are
 * added only when the page holds the matching nodes, then the base menu with its search view is
 * inflated every time. The overflow spinner is added later, when the contextual menu stream for
 * the page's "actionMenu" id hands over its collected styles.
 */
package com.syrivel.android.uicomponents.menu;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Spinner;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.menu.adapter.MenuAdapterFactory;
import com.syrivel.android.uicomponents.menu.stream.MenuStreamFactory;
import com.syrivel.atouch.domain.reactive.subscriber.QuietSubscriber;
import com.syrivel.atouch.domain.view.ContextualMenuInflater;
import com.syrivel.infrastructure.android.utils.ShareActionUtils;
import com.syrivel.infrastructure.android.utils.TutorialUtils;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

public class ActionMenuInflater implements ContextualMenuInflater {
    @Override
    public void inflate(final Activity activity, final Menu menu, final XMLNode forPage) {
        // The page's "actionMenu" attribute picks which contextual menu stream is loaded for the
        // overflow entries.
        final String menuAppDriverId = forPage.getAttribute("actionMenu");

        final MenuInflater inflater = activity.getMenuInflater();

        if (ShareActionUtils.containActionsNode(forPage)) {
            inflater.inflate(R.menu.share_menu, menu);
        }

        if (TutorialUtils.containTutorialRef(forPage)) {
            inflater.inflate(R.menu.tutorial_menu, menu);
        }

        // The base menu must contain action_search, because the search view is looked up right
        // after this.
        inflater.inflate(R.menu.action_bar_pages_activity, menu);

        final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Connects the search widget to the searchable settings registered for this activity.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(activity.getComponentName()));

        // The stream's items are collected into one list, so the overflow menu is inflated once
        // with all its styles rather than once per item.
        MenuStreamFactory.newContextualMenuStream(activity, menuAppDriverId)
                .toList()
                .subscribe(new QuietSubscriber<List<MenuItemStyle>>() {
                    @Override
                    public void next(List<MenuItemStyle> styles) {
                        // The overflow menu is inflated only inside this callback, so it appears
                        // only when the stream delivers a list.
                        inflater.inflate(R.menu.actionbar_overflow_menu, menu);

                        MenuItem menuItem = menu.findItem(R.id.item_overflow);
                        Spinner sp = (Spinner) menuItem.getActionView();
                        sp.setAdapter(MenuAdapterFactory.newContextualMenuAdapter(activity, styles));
                    }
                });
    }

}
