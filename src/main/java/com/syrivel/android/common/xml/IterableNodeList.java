/*
 * Adapts a DOM NodeList to an Iterable of XMLNode, so results of XPath queries can be used in
 * for-each loops. Each call to iterator starts a fresh cursor at index zero. Each node is wrapped
 * with the shared XPath, so the wrapper can run further queries relative to it.
 */
package com.syrivel.android.common.xml;

import java.util.Iterator;

import javax.xml.xpath.XPath;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class IterableNodeList implements Iterable<XMLNode> {

    private final NodeList nodeList;
    private final XPath xPath;

    public IterableNodeList(NodeList nodeList, XPath xPath) {
        this.nodeList = nodeList;
        this.xPath = xPath;
    }

    @Override
    public Iterator<XMLNode> iterator() {
        return new NodeListIterator(nodeList);
    }

    private class NodeListIterator implements Iterator<XMLNode> {
        private final NodeList nodeList;
        private int index;

        public NodeListIterator(NodeList nodeList) {
            this.nodeList = nodeList;
        }

        @Override
        public boolean hasNext() {
            // getLength is read again on each call rather than cached, so the bound always follows
            // the list's current length.
            return index < nodeList.getLength();
        }

        @Override
        public XMLNode next() {
            Node item = nodeList.item(index);
            index ++;
            // A new wrapper is created for every call, even for the same index in a fresh
            // iterator.
            return new XMLNode(item, xPath);
        }

        @Override
        public void remove() {
        }
    }
}
