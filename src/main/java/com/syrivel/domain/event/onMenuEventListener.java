/*
 * Callback given the Android Activity and Menu when an options menu is created.
 */
package com.syrivel.domain.event;

import android.app.Activity;
import android.view.Menu;

public interface onMenuEventListener {

	public void onCreateOptionsMenu(Activity activity, Menu menu);
	
}
