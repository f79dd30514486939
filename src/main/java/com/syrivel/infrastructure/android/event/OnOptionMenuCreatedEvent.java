package com.syrivel.infrastructure.android.event;

import com.syrivel.domain.view.IOptionsMenuViewDecorator;

/**
 * Holds an options-menu view decorator; PageEventListenerRegister hands it to each registered
 * options-menu button click listener.
 */
public class OnOptionMenuCreatedEvent {

    private IOptionsMenuViewDecorator menuView;

    public OnOptionMenuCreatedEvent(IOptionsMenuViewDecorator menuView) {
        this.menuView = menuView;
    }

    public IOptionsMenuViewDecorator getMenuView() {
        return menuView;
    }
}
