/*
 * Hook for applying a visual style to a row's view holder.
 */
package com.syrivel.suggestion.ui.datalist;

public interface ListAdapterStyle {
	void applyStyle(Object holder);
}
