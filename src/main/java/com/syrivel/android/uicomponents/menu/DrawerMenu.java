/*
 * Wraps the drawer toggle and drawer layout for an activity and keeps the side menu current
 * through bus events. Login, logout, resume and end of sync rebuild the menu, and resume and stop
 * also close the drawer. Each rebuild runs a new DrawerMenuInflater on the same activity.
 */
package com.syrivel.android.uicomponents.menu;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.atouch.domain.view.SideBar;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.infrastructure.android.event.OnLoginEvent;
import com.syrivel.infrastructure.android.event.OnLogoutEvent;
import com.syrivel.infrastructure.android.event.OnSyncFinished;
import com.squareup.otto.Subscribe;

public class DrawerMenu implements SideBar {
    private final ActionBarDrawerToggle drawerToggle;
    private final Activity activity;
    private DrawerLayout layout;

    public DrawerMenu(ActionBarDrawerToggle drawerToggle, Activity activity, DrawerLayout layout) {
        this.drawerToggle = drawerToggle;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onPostCreate() {
        // Aligns the toggle's indicator with whether the drawer is currently open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns true only when the toggle handled the item, so callers can pass other items on.
        return drawerToggle.onOptionsItemSelected(item);
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        // Nothing to do
    }

    @Subscribe
    public void onLogout(OnLogoutEvent event) {
        refreshItems();
    }

    @Subscribe
    public void onLogin(OnLoginEvent event) {
        refreshItems();
    }

    @Subscribe
    public void onResume(OnResumeEvent event) {
        // Closes an open left drawer before the rebuild, so the activity comes back with the
        // drawer shut.
        if(layout.isDrawerOpen(Gravity.LEFT)) layout.closeDrawers();
        refreshItems();
    }

    @Subscribe
    public void onStop(OnStopEvent event) {
        // Closes every drawer, with no open check, whenever the activity stops.
        layout.closeDrawers();
    }

    @Subscribe
    public void onSynchronisationFinished(OnSyncFinished event) {
        refreshItems();
    }

    public void refreshItems() {
        // Re-runs the whole inflation, resetting the action bar and the list adapter; the SideBar
        // it returns is not kept.
        new DrawerMenuInflater().inflate(activity);
    }

    @Override
    public void setBarTitle(String title) {
        // Writes into the action_bar_title view found in the activity's layout.
        TextView titleView = (TextView) activity.findViewById(R.id.action_bar_title);
        titleView.setText(title);
    }
}
