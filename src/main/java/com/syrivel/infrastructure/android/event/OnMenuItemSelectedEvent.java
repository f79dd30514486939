/*
 * Wraps a selected MenuItem; getItemId reads the id from that item on each call, so the item must
 * be non-null.
 */
package com.syrivel.infrastructure.android.event;

import android.view.MenuItem;

public class OnMenuItemSelectedEvent {

    private MenuItem item;

    public OnMenuItemSelectedEvent(MenuItem item) {
        this.item = item;
    }

    public MenuItem getItem() {
        return item;
    }

    public int getItemId() {
        return item.getItemId();
    }
}
