/*
 * Collects, in depth-first pre-order, every descendant of the wrapped node that has an attribute
 * with the given name; the wrapped root itself is never tested.
 */
package com.syrivel.appdriver;

import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.Collection;

public class XMLNodeDSL {
	private final XMLNode node;

	public XMLNodeDSL(XMLNode xmlNode) {
		this.node = xmlNode;
	}

	public Collection<XMLNode> findAll(String name) {
		Collection<XMLNode> nodes = new ArrayList<XMLNode>();
		findAll(name, node, nodes);
		return nodes;
	}

	private void findAll(String name, XMLNode currentNode,
			Collection<XMLNode> nodes) {
		for (XMLNode xmlNode : currentNode.getChildNodes()) {
			if (xmlNode.hasAttribute(name)) {
				nodes.add(xmlNode);
			}
			// Recursion continues into matched nodes too, so nested matches are also collected.
			findAll(name, xmlNode, nodes);
		}
	}

}
