/*
 * Keeps one session row's looked-up text views and the paid-session icon for the adapter's binds.
 */
package com.syrivel.android.uicomponents.cells.ui.session;

import android.widget.ImageView;
import android.widget.TextView;

class SessionEntityHolder {
	
	public TextView name;
	
	public TextView startTime;
	
	public TextView startDate;

	public TextView endTime;

	public TextView location;

	public ImageView free;

}
