/*
 * Contract for a side bar that hooks into activity post-creation, the ActionBar and menu-item
 * selection.
 */
package com.syrivel.atouch.domain.view;

import android.app.ActionBar;
import android.view.MenuItem;

public interface SideBar {

	public void onPostCreate();
	
	public void configureActionBar(ActionBar bar);
	public boolean onMenuItemSelected(MenuItem item);
	
	public void setBarTitle(String newTitle);
}
