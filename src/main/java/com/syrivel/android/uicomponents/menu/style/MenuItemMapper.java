/*
 * Builds the style for one menu item from its XML node by composing styles in a fixed order:
 * title, icon, badge, click handling. Title and icon are added only when their text is non-empty.
 * Badge and click always add an entry, using MenuItemStyle.NULL when they don't apply. The
 * composite later applies them to the view in that same order.
 */
package com.syrivel.android.uicomponents.menu.style;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.android.uicomponents.menu.parsing.CounterStrategyResolver;
import com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.common.util.StringUtil;

public class MenuItemMapper {

    public static MenuItemStyle mapMenuItem(XMLNode xmlNode) {
        MenuItemStyleComposite styles = new MenuItemStyleComposite();
        addTitle(xmlNode, styles);
        addIcon(xmlNode, styles);
        styles.add(newBadge(xmlNode));
        styles.add(newClickableDecorator(xmlNode));
        return styles;
    }

    private static MenuItemStyle newClickableDecorator(XMLNode xmlNode) {
        MenuItemStyle style;
        // Clickable nodes get a listener that broadcasts the node's smart-action URI; all other
        // nodes get the NULL style, so their view's click listener is left as it was.
        if (XMLMenuNodeUtil.isClickable(xmlNode)) {
            MenuItemOnClickListener listener = new MenuItemOnClickListener(XMLMenuNodeUtil.getSmartActionUri(xmlNode));
            style = new ClickableStyle(listener);
        } else {
            style = MenuItemStyle.NULL;
        }
        return style;
    }

    private static MenuItemStyle newBadge(XMLNode item) {
        NotificationCounter counter = CounterStrategyResolver.resolveCountingStrategy(item);
        // Compared by identity, so only the exact NotificationCounter.NULL instance means "no
        // badge"; any other counter gets a BadgeStyle.
        return NotificationCounter.NULL != counter ? new BadgeStyle(counter): MenuItemStyle.NULL;
    }

    private static void addIcon(XMLNode xmlNode, MenuItemStyleComposite styles) {
        // The icon path comes from the "resourceId" attribute; when it is null or empty no
        // IconStyle is added and iconView is not touched.
        String iconAssetPath = xmlNode.getAttribute("resourceId");
        if (StringUtil.isNotNullAndNotEmpty(iconAssetPath)) styles.add(new IconStyle(iconAssetPath));
    }

    private static void addTitle(XMLNode xmlNode, MenuItemStyleComposite styles) {
        String title = XMLMenuNodeUtil.getTitle(xmlNode);
        if (StringUtil.isNotNullAndNotEmpty(title)) styles.add(new TitleStyle(title));
    }
}
