/*
 * Keeps one speaker row's image and text views for the adapter's binds.
 */
package com.syrivel.android.uicomponents.cells.ui.speaker;

import android.widget.ImageView;
import android.widget.TextView;

class SpeakerEntityHolder {
	
	ImageView image;
	
	TextView title;

	TextView jobtitle;

	TextView employername;

}
