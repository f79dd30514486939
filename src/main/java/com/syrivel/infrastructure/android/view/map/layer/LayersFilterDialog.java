/*
 * Shows a plain Dialog whose content is a LayersListView over the given layers, with the title
 * taken from a string resource; checkbox changes in the list reach the supplied listener.
 */
package com.syrivel.infrastructure.android.view.map.layer;

import android.app.Dialog;
import android.content.Context;

import com.syrivel.android.R;

import java.util.List;

public class LayersFilterDialog {

	public static void showDialog(Context context, List<Layer> layers, LayersListView.LayersChangedListener listener) {
		Dialog dialog = new Dialog(context);
		LayersListView layersView = new LayersListView(context);
        layersView.setListener(listener);
		layersView.setLayers(layers);
		dialog.setContentView(layersView);
		dialog.setTitle(context.getString(R.string.layers_selection_dialog_caption));
	 	dialog.show();
	}
}
