/*
 * Immutable event carrying a clicked menu item's id, which subscribers test with isA.
 */
package com.syrivel.atouch.domain.view.event;

public class OnMenuItemClickEvent {

    private final int itemId;

    public OnMenuItemClickEvent(int itemId) {
        this.itemId = itemId;
    }

    public boolean isA(int itemId) {
        return this.itemId == itemId;
    }

}
