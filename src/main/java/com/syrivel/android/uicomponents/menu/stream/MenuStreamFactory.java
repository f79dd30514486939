/*
 * Builds reactive streams of menu items read from localized release files named after a menu id.
 * Contextual menus come from the id's actionmenu file; their items are filtered by visibility and
 * mapped to MenuItemStyle, and a missing file gives StreamFactory's null stream. Side-bar menus
 * come from the id's menu file; their items are filtered by visibility and cached, and stay as XML
 * nodes. The item XPath is chosen from the file suffix.
 */
package com.syrivel.android.uicomponents.menu.stream;

import android.app.Activity;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil;
import com.syrivel.android.uicomponents.menu.style.MenuItemMapper;
import com.syrivel.atouch.domain.reactive.lambda.MapFunction;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;
import com.syrivel.atouch.domain.reactive.stream.Stream;
import com.syrivel.atouch.domain.reactive.stream.StreamFactory;
import com.syrivel.common.util.file.FileUtil;

public class MenuStreamFactory {
    private static final String ACTION_ITEM_XPATH = "/actionMenu/section/item";
    private static final String ITEM_XPATH = "/menu/section/item";

    public static Stream<MenuItemStyle> newContextualMenuStream(final Activity activity, String menuId) {
        // The id is lower-cased with the default locale, so "Orders" maps to "orders.actionmenu".
        final String menuPath = FileUtils.localizedReleaseFilePath(activity, menuId.toLowerCase() + ".actionmenu");
        // XMLStream parses the file in its subscribe method, not here; only the existence check
        // happens while the stream is built.
        return FileUtil.fileNotExist(menuPath) ? newNullMenuItemStyleStream() : StreamFactory.newStreamDelegator(new XMLStream(menuPath, resolveItemXPath(menuPath)))
                .select(new SelectFunction<XMLNode>() {
                    @Override
                    public boolean select(XMLNode xmlNode) {
                        // Visibility may run one SQL query per item, using this activity's intent
                        // extra.
                        return XMLMenuNodeUtil.isVisible(xmlNode, activity);
                    }
                })
                .map(new MapFunction<XMLNode, MenuItemStyle>() {
                    @Override
                    public MenuItemStyle map(XMLNode xmlNode) {
                        return MenuItemMapper.mapMenuItem(xmlNode);
                    }
                });
    }


    private static Stream<MenuItemStyle> newNullMenuItemStyleStream() {
        return StreamFactory.newNullStream();
    }

    public static Stream<XMLNode> newSideBarStream(final Activity activity, String menuId) {
        // No existence check is made here; the path goes straight to XMLStream.
        String menuPath = FileUtils.localizedReleaseFilePath(activity, menuId.toLowerCase() + ".menu");
        return StreamFactory.newStreamDelegator(new XMLStream(menuPath, resolveItemXPath(menuPath)))
                .select(new SelectFunction<XMLNode>() {
                    @Override
                    public boolean select(XMLNode xmlNode) {
                        return XMLMenuNodeUtil.isVisible(xmlNode, activity);
                    }
                })
                .cache();
    }


    private static String resolveItemXPath(String menuPath) {
        // Decides by suffix: "orders.actionmenu" selects /actionMenu/section/item, while
        // "orders.menu" selects /menu/section/item.
        return menuPath.endsWith("actionmenu") ? ACTION_ITEM_XPATH : ITEM_XPATH;
    }
}
