/*
 * Options menu operations: inflate from a resource ID, add titled items, and clear all items.
 */
package com.syrivel.domain.view;

public interface IOptionsMenuViewDecorator {

	void inflate(int menuResId);
	
	void addMenuItem(int itemID, String itemTitle);
	
	void clearAllItems();
	
}
