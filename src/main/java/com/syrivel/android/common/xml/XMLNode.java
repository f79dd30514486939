/*
 * Wraps one DOM node with an XPath evaluator so callers can read children, text and attributes
 * through expressions evaluated relative to that node. Evaluation failures in most methods are
 * rethrown as the unchecked XMLNodeReadException. hasChild and doesNotHaveChild instead return
 * false on an invalid expression. Child lookups return new wrappers that share the same XPath,
 * which lets callers walk down a tree.
 */
package com.syrivel.android.common.xml;

import java.util.Collections;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLNode {

    private final Node node;
    private final XPath xPath;

    public XMLNode(Node node, XPath xPath) {
        this.node = node;
        this.xPath = xPath;
    }

    public Node evaluateNode(String nodeName) {
        try {
            // With XPathConstants.NODE the result is the first matching node in document order, or
            // null when nothing matches.
            return (Node)xPath.evaluate(nodeName, node, XPathConstants.NODE);
        } catch (Exception e) {
            throw new XMLNodeReadException(e);
        }
    }

    public String evaluateTag(Node node, String tagName) {
        try {
            // This evaluate returns the string value of the first match, which for an element is
            // its concatenated text; no match gives an empty string, not null.
            return xPath.evaluate(tagName, node);
        } catch (Exception e) {
            throw new XMLNodeReadException(e);
        }
    }

    public String evaluateTag(String tagName) {
        return evaluateTag(node, tagName);
    }

    public String getAttribute(String name) {
        try {
			// The cast throws ClassCastException when the wrapped node is not an Element, such as
			// a text node, and the catch turns that into XMLNodeReadException. A missing attribute
			// gives an empty string.
			return ((Element) node).getAttribute(name);
        } catch (Exception e) {
            throw new XMLNodeReadException(e);
        }
    }

    public boolean hasChild(String childName) {
        boolean found = false;
        try {
            found = (xPath.evaluate(childName, node, XPathConstants.NODE) != null);
        } catch (XPathExpressionException e) {
        }
        return found;
    }

    public boolean doesNotHaveChild(String childName) {
        boolean missing = false;
        try {
            missing = (xPath.evaluate(childName, node, XPathConstants.NODE) == null);
        } catch (XPathExpressionException e) {
        }
        return missing;
    }

    public XMLNode getChildNode(String childName) {
		try {
			// When nothing matches, the returned wrapper holds a null node, so callers check
			// hasChild first when the child may be absent.
			Node node = (Node) xPath.evaluate(childName, this.node, XPathConstants.NODE);
			return new XMLNode(node, xPath);
		} catch (XPathExpressionException e) {
			throw new XMLNodeReadException(e);
		}
    }

    public Iterable<XMLNode> getChildNodeList(String childName) {
        try {
            NodeList parameters = (NodeList)xPath.evaluate(childName, node, XPathConstants.NODESET);
            // A match-free query gives an empty NodeList, so iteration yields nothing, and a null
            // result is mapped to an empty list as well.
            return parameters == null ? Collections.<XMLNode>emptyList() : new IterableNodeList(parameters, xPath);
        } catch (XPathExpressionException e) {
            throw new XMLNodeReadException(e);
        }

    }

}
