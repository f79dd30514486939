/*
 * Static factories for the stream steps used on menu nodes: mapping nodes to styles or counts,
 * keeping only nodes with a counter child, and summing counts.
 */
package com.syrivel.android.uicomponents.menu.lambda;

import android.content.Context;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.atouch.domain.reactive.lambda.Accumulator;
import com.syrivel.atouch.domain.reactive.lambda.MapFunction;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;

public class MenuStreamDSL {
    public static MapFunction<XMLNode, MenuItemStyle> toMenuItemStyles() {
        return new MapXMLMenuItemToMenuItemStyle();
    }

    public static MapFunction<XMLNode, Integer> toIntegers(Context context) {
        return new MapXMLNoteItemToIntegerFunction(context);
    }

    /**
     * Returns a fresh accumulator on each call, since each one keeps its own running total
     * starting at zero and would carry sums over if shared between streams.
     */
    public static Accumulator<Integer> sum() {
        return new XMLMenuItemAggregator();
    }

    public static SelectFunction<XMLNode> nodesWithCounter() {
        return new SelectNodeHavingCounterFunction();
    }
}
