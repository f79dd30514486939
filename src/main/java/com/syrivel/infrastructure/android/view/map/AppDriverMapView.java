/*
 * Wraps a map container inflated from a layout so it can be placed in a view group built from an
 * XML node; the node's mapForeignId attribute picks the floorplan shown. apply and register do
 * nothing.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public class AppDriverMapView implements IView<View> {
	
	MapViewContainer container ;

	public AppDriverMapView(Context context, XMLNode node) {
		LayoutInflater inflate = LayoutInflater.from(context);
		// Inflated with no parent, so the container is attached only in addTo; the cast requires
		// the layout's root to be a MapViewContainer.
		container = (MapViewContainer) inflate.inflate(R.layout.map_container_layout, null);
		container.setFloorplanID(node.getAttribute("mapForeignId")) ;
	}

	@Override
	public void addTo(IViewGroup<View> parentView) {
		parentView.add(container) ;
	}

	@Override
	public void apply(IViewBehavior<View> strategy, XMLNode node) {
		
	}

	@Override
	public void register(IEventListenerRegister register) {
		
	}
}
