/*
 * Carries a view and a context menu builder to a context-menu request listener, passing both
 * unchanged through onContextMenuShowRequested. The builder alone decides the menu's contents, so
 * the event holds no menu state of its own.
 */
package com.syrivel.infrastructure.android.view.map.event;

import android.view.View;

import com.syrivel.common.event.Event;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.listener.ContextMenuRequestListener;

public class OnShowContextMenuRequestedEvent implements Event<ContextMenuRequestListener> {

    private View view;
    private ContextMenuBuilder builder;

    public OnShowContextMenuRequestedEvent(View view, ContextMenuBuilder builder) {
        this.view = view;
        this.builder = builder;
    }

    @Override
    public void sendTo(ContextMenuRequestListener contextMenuRequestListener) {
        contextMenuRequestListener.onContextMenuShowRequested(view, builder);
    }
}
