/*
 * Builds SortGroup objects from the group elements under an XML node, reading each group's type
 * and label and then its sort children in document order.
 */
package com.syrivel.infrastructure.android.view.data.group;

import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

public class GroupParser
{
    public static List<SortGroup> parse(XMLNode root)
    {
        List<XMLNode> sortChildren = root.getChildNodesByTag("group");
        List<SortGroup> output = new ArrayList<SortGroup>();
        // No group elements yields an empty list rather than null.
        if (sortChildren == null) return output;

        for(XMLNode child : sortChildren)
        {
            SortGroup group = new SortGroup();
            group.setSortType(SortGroup.SortType.fromString(child.getAttribute("type")));
            group.setLabel(child.getAttribute("label"));
            List<XMLNode> sortNodes = child.getChildNodesByTag("sort");
            for(XMLNode sortNode : sortNodes)
            {
                group.addFieldSort(parseFieldNode(sortNode));
            }
            output.add(group);
        }
        return output;
    }

    public static FieldSort parseFieldNode(XMLNode root)
    {
        FieldSort orderBy = new FieldSort();
        orderBy.setFieldName(root.getAttribute("field"));
        // The dir attribute goes through OrderDirection.fromString, so an unrecognised value
        // aborts the whole parse with an exception.
        orderBy.setDirection(FieldSort.OrderDirection.fromString(root.getAttribute("dir")));
        return orderBy;
    }
}
