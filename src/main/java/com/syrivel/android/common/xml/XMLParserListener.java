/*
 * Callbacks for XMLParser.parse, which calls onNodeRead once per matched node, then
 * onParsingComplete, and calls onError when any step throws.
 */
package com.syrivel.android.common.xml;

public interface XMLParserListener {
    void onError(Exception e);

    void onNodeRead(XMLNode menuNode);

    void onParsingComplete();
}
