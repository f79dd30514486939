/*
 * Common contract for building a map screen into a parent view group.
 */
package com.syrivel.infrastructure.android.view.map.viewbuilder;

import android.view.ViewGroup;

public interface ViewBuilder {
	public void buildInto(ViewGroup parent);
}
