/*
 * Deprecated callback for a click on an options-menu button and for selecting a menu item by its
 * ID.
 */
package com.syrivel.domain.event;

import com.syrivel.domain.view.IOptionsMenuViewDecorator;

@Deprecated
public interface OnOptionalMenuButtonClickedEventListener {

    void onClick(IOptionsMenuViewDecorator decorator);

    void onItemSelected(final int itemId);

}
