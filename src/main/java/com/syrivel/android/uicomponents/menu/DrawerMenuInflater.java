/*
 * Sets up the action bar as a custom header that opens and closes the left drawer, then fills the
 * drawer list and the notification badge from the "mainmenu" side bar stream. The same stream is
 * subscribed to twice: once to total the item counters for the badge and once to turn its nodes
 * into styles for the list adapter. The returned DrawerMenu holds a fresh drawer toggle, the
 * activity and the drawer layout.
 */
package com.syrivel.android.uicomponents.menu;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.menu.adapter.MenuAdapterFactory;
import com.syrivel.android.uicomponents.menu.lambda.MenuStreamDSL;
import com.syrivel.android.uicomponents.menu.stream.MenuStreamFactory;
import com.syrivel.atouch.domain.reactive.stream.Stream;
import com.syrivel.atouch.domain.reactive.subscriber.QuietSubscriber;
import com.syrivel.atouch.domain.view.SideBar;
import com.syrivel.atouch.domain.view.SideBarMenuInflater;

import java.util.List;

/**
 * Inflate the menu of a layout in a ListView
 * Methods defined in this class have to be called on the UI Thread
 */
public class DrawerMenuInflater implements SideBarMenuInflater {


    @Override
    public SideBar inflate(final Activity activity) {
        final ActionBar actionBar = activity.getActionBar();
        // Shows only the custom view, with the up arrow on and the title and home icon off, so the
        // layout set below forms the header.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View actionBarCustomView = actionBar.getCustomView();
        // The custom view is swapped only when it is missing or its id is not action_bar_view;
        // otherwise the one already installed is kept, so repeated calls do not inflate it again.
        if(actionBarCustomView == null || actionBarCustomView.getId() != R.id.action_bar_view) {
            actionBar.setCustomView(R.layout.action_bar_home);
        }

        final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        final View view = actionBar.getCustomView();
        // A tap on the header view toggles the left drawer: it closes all drawers if the left one
        // is open and opens it otherwise.
        view.findViewById(R.id.action_bar_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        final Stream<XMLNode> sideBarStream = MenuStreamFactory.newSideBarStream(activity, "mainmenu");

        // The badge subscription is attached before the list subscription on the same stream.
        displayTotalNotification(activity, sideBarStream);

        sideBarStream
                .map(MenuStreamDSL.toMenuItemStyles())
                .toList()
                .subscribe(new QuietSubscriber<List<MenuItemStyle>>() {

                    @Override
                    public void next(List<MenuItemStyle> styles) {
                        // The drawer ListView gets a new adapter built from all the styles at
                        // once.
                        ListView sideBar = (ListView) activity.findViewById(R.id.left_drawer);
                        sideBar.setAdapter(MenuAdapterFactory.newSideBarMenuAdapter(activity, styles));
                    }
                });

        return new DrawerMenu(newDrawerToggle(activity, drawerLayout), activity, drawerLayout);

    }

    private void displayTotalNotification(final Activity activity, Stream<XMLNode> sideBarStream) {
        // Keeps only nodes with a counter, turns them into integers and adds them up, e.g.
        // counters of 3 and 5 give a total of 8.
        sideBarStream
                .select(MenuStreamDSL.nodesWithCounter())
                .map(MenuStreamDSL.toIntegers(activity))
                .aggregate(MenuStreamDSL.sum())
                .subscribe(new QuietSubscriber<Integer>() {
                    @Override
                    public void next(Integer totalCounter) {
                        TextView totalCountView = (TextView) activity.findViewById(R.id.notification_count_view);
                        // A total of 0 hides the badge, 1 to 99 shows the number, and 100 or more
                        // shows "!", e.g. 60 plus 45 gives "!". A negative total leaves the badge
                        // unchanged.
                        if (totalCounter == 0) {
                            totalCountView.setVisibility(View.GONE);
                        } else if (totalCounter > 0) {
                            totalCountView.setVisibility(View.VISIBLE);
                            totalCountView.setText(totalCounter < 100 ? Integer.toString(totalCounter) : "!");
                        }
                    }
                });
    }

    private static ActionBarDrawerToggle newDrawerToggle(Activity activity, DrawerLayout layout) {
        // Builds the toggle with the drawer icon and the open and close description strings.
        return new ActionBarDrawerToggle(activity, layout, R.drawable.ic_navigation_drawer, R.string.drawer_open, R.string.drawer_close);
    }
}
