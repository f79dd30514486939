/*
 * Chooses how a list row is filled. A node whose type attribute equals "image" gets an image
 * strategy, and every other value gets a text strategy. A new strategy object is created on each
 * call.
 */
package com.syrivel.infrastructure.android.view.list.strategy;

import android.content.Context;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Simple strategy Factory.
 */
public class TypeViewStrategyResolver {

	public static final String IMAGE_TYPE_ATTRIBUTE = "image";
	public static final String TYPE_ATTRIBUTE_KEY = "type" ;

	public static TypeViewStrategy resolve(Context context, XMLNode node) {
		TypeViewStrategy childStrategy ;
		switch (getType(node)) {
			case TEXT :
				childStrategy = new TextTypeStrategy(context) ;
				break;
			case IMAGE : 
				childStrategy = new ImageTypeStrategy(context) ;
				break ;
			default:
				// Not reached with the current enum, since getType returns only TEXT or IMAGE.
				childStrategy = TypeViewStrategy.NULL ;
				break;
		}
		return childStrategy ;
	}

	private static ListViewItemType getType(XMLNode node) {
		// The comparison is case-sensitive, so a type of "Image" is treated as text.
		return (node.getAttribute(TYPE_ATTRIBUTE_KEY)	.equals(IMAGE_TYPE_ATTRIBUTE))? ListViewItemType.IMAGE : ListViewItemType.TEXT;
	}

	public enum ListViewItemType {
		TEXT, IMAGE
	}
}
