/*
 * Two-step contract: inflate creates the item's view under the given parent, and performAction
 * later receives a view when a click happens.
 */
package com.syrivel.infrastructure.android.view.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One item of the map menu: it inflates its own view and acts when that view is clicked.
 */
public interface MapMenuAction {

	View inflate(LayoutInflater inflater, ViewGroup parent);

	void performAction(View view);
}
