/*
 * Collects views in a list without showing them. addTo hands each collected view, in the order it
 * was added, to the given parent group, so the items become direct children of that parent rather
 * than of this group. apply, register and onCompositionComplete do nothing here.
 */
package com.syrivel.infrastructure.android.view;

import android.view.View;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of similar items, used for easier style/behaviour application in
 * IViewBehavior.
 * 
 * Not a visual container.
 *
 */
public class ItemsGroup implements IViewGroup<View> {

	private List<View> childViews;
	
	public ItemsGroup() {
		this.childViews = new ArrayList<View>();
	}
	
	@Override
	public void addTo(IViewGroup<View> parentView) {
		for(View view : childViews){
			parentView.add(view);
		}
	}

	@Override
	public void apply(IViewBehavior<View> viewBehavior, XMLNode viewModel) {}

	@Override
	public void add(View widget) {
		childViews.add(widget);
	}
	
	@Override
	public void register(IEventListenerRegister eventRegister) {
		
	}

	@Override
	public void onCompositionComplete() {}
}
