/*
 * Map step that turns a menu item node into its notification count. It holds the Context given at
 * construction and passes it, with the node, to XMLMenuNodeUtil.count, which resolves a counting
 * strategy for the node and counts.
 */
package com.syrivel.android.uicomponents.menu.lambda;

import android.content.Context;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil;
import com.syrivel.atouch.domain.reactive.lambda.MapFunction;

class MapXMLNoteItemToIntegerFunction implements MapFunction<XMLNode, Integer> {
    private final Context context;

    MapXMLNoteItemToIntegerFunction(Context context) {
        this.context = context;
    }

    @Override
    public Integer map(XMLNode node) {
        return XMLMenuNodeUtil.count(node, context);
    }
}
