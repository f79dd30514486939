/*
 * Map step for reactive streams that turns each menu item XML node into a MenuItemStyle by
 * delegating to MenuItemMapper, so the conversion fits where a MapFunction is expected.
 */
package com.syrivel.android.uicomponents.menu.lambda;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.android.uicomponents.menu.style.MenuItemMapper;
import com.syrivel.atouch.domain.reactive.lambda.MapFunction;

class MapXMLMenuItemToMenuItemStyle implements MapFunction<XMLNode, MenuItemStyle> {

    @Override
    public MenuItemStyle map(XMLNode xmlNode) {
        return MenuItemMapper.mapMenuItem(xmlNode);
    }
}
