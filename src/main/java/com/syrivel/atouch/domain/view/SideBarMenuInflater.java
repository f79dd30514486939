/*
 * Contract that builds a SideBar for a given Activity.
 */
package com.syrivel.atouch.domain.view;

import android.app.Activity;

public interface SideBarMenuInflater {
	public SideBar inflate(Activity activity);
}
