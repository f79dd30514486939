package com.syrivel.suggestion.ui.datalist;

import android.widget.ImageView;

/**
 * Abstract class for all view holders.
 * View holders contains direct references to inner component of a view.
 *
 */
public abstract class AbstractSuggestionHolder {
	
	/**
	 * The image associated to the list view item.
	 */
	public ImageView image;

}
