/*
 * Keeps one product row's looked-up views for the adapter's binds and the product style.
 */
package com.syrivel.android.uicomponents.cells.ui.product;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductListEntityHolder {
	public TextView productName;
	public TextView exhibitor;
	public LinearLayout frame;
	public ImageView productImage;
}
