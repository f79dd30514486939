/*
 * Each add call wraps the current adapter in a new decorator, so the last one added is outermost
 * and sees newView and bindView first. For example, new
 * DataListAdapterBuilder(base).addFlaggedAdapter().addClickableEntityListAdapter("exhibitor").build()
 * returns a clickable adapter around a flagged adapter around base. The builder keeps no other
 * state.
 */
package com.syrivel.suggestion.ui.datalist;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

/**
 * Builder chaining {@link DataListAdapter} decorators.
 * 
 * 
 */
public class DataListAdapterBuilder {

	private DataListAdapter decoratedAdapter;

	public DataListAdapterBuilder(DataListAdapter decoratedAdapter) {
		this.decoratedAdapter = decoratedAdapter;
	}

	public DataListAdapterBuilder addFeaturableAdapter(ListAdapterStyle featuredStyle, ListAdapterStyle standardStyle) {
		decoratedAdapter = new FeaturableListAdapter(featuredStyle, standardStyle, decoratedAdapter);
		return this;
	}

	public DataListAdapterBuilder addFlaggedAdapter() {
		decoratedAdapter = new FlaggedListAdapter(decoratedAdapter);
		return this;
	}

	public DataListAdapterBuilder addShortListedAdapter(String type) {
		decoratedAdapter = new ShortlistableListAdapter(decoratedAdapter, type);
		return this;
	}

	public DataListAdapterBuilder addClickableEntityListAdapter(String type) {
		// Appends "detail" to the type, forming the base URL that the clickable adapter joins with
		// each row id.
		decoratedAdapter = new ClickableEntityListAdapter(decoratedAdapter, type + "detail");
		return this;
	}

	public DataListAdapter build() {
		return decoratedAdapter;
	}

}
