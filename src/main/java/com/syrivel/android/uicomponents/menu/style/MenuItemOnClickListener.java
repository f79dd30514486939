/*
 * On each click, broadcasts the smart-action URI fixed at construction, using the clicked view's
 * context.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.view.View;

import com.syrivel.android.uicomponents.menu.parsing.SmartActionUri;

class MenuItemOnClickListener implements View.OnClickListener {

    private final SmartActionUri uri;

    public MenuItemOnClickListener(SmartActionUri uri) {
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        uri.broadcast(view.getContext());
    }
}
