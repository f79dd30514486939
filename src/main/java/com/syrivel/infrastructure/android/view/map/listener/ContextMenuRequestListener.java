/*
 * Bus listener handed the view the menu belongs to, together with the builder that fills that
 * menu.
 */
package com.syrivel.infrastructure.android.view.map.listener;

import android.view.View;

import com.syrivel.common.event.EventListener;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;

/**
 * Receives the requests to show a context menu for a view, filled by the given builder.
 */
public interface ContextMenuRequestListener extends EventListener {
    public void onContextMenuShowRequested(View view, ContextMenuBuilder builder);
}
