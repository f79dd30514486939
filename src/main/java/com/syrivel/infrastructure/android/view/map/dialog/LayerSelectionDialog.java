/*
 * Adapts the layer filter dialog to the domain Dialog interface. show passes the context, the
 * layer list and the change listener to a static helper, which builds and handles the actual
 * dialog.
 */
package com.syrivel.infrastructure.android.view.map.dialog;

import android.content.Context;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;
import com.syrivel.infrastructure.android.view.map.layer.Layer;
import com.syrivel.infrastructure.android.view.map.layer.LayersFilterDialog;
import com.syrivel.infrastructure.android.view.map.layer.LayersListView;

import java.util.List;

/**
 * Shows the layers with their visibility checkboxes. Each toggle goes to the listener, which
 * pushes the visibility events on the bus and stores the filter.
 */
public class LayerSelectionDialog implements Dialog {

    private final EventBus eventBus;
    private final ViewEventFactory eventFactory;
    private final Context context;
    /**
     * Kept by reference, not copied, so the helper sees the layers as they are when show is called
     * rather than when this object was built.
     */
    private final List<Layer> layers;
    private final LayersListView.LayersChangedListener listener;

    public LayerSelectionDialog(EventBus eventBus, ViewEventFactory eventFactory, Context context, List<Layer> layers,
                                LayersListView.LayersChangedListener listener) {
        this.eventBus = eventBus;
        this.eventFactory = eventFactory;
        this.context = context;
        this.layers = layers;
        this.listener = listener;
    }

    @Override
    public void show() {
        LayersFilterDialog.showDialog(context, layers, listener);
    }
}
