/*
 * Tells whether a page node has a unique SHAREACTIONS child holding at least one shareAction
 * child; doNotContainActionsNode simply negates that answer.
 */
package com.syrivel.infrastructure.android.utils;

import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

public class ShareActionUtils {

    public static final String SHARE_ACTIONS_NODE_NAME = "SHAREACTIONS";

    public static final String SHARE_ACTION = "shareAction";

    public static boolean containActionsNode(XMLNode pageNode){
        XMLNode uniqueChildNodesByTag = pageNode.getUniqueChildNodesByTag(SHARE_ACTIONS_NODE_NAME);

        // A missing SHAREACTIONS child gives false, and so does one without any shareAction
        // entries.
        if(uniqueChildNodesByTag != null) {
            List<XMLNode> infoNodes = uniqueChildNodesByTag.getChildNodesByTag(SHARE_ACTION);
            if(!infoNodes.isEmpty()){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    public static boolean doNotContainActionsNode(XMLNode pageNode){
        return !containActionsNode(pageNode);
    }
}
