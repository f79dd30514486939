/*
 * An Android IView whose apply, register and addTo methods all do nothing, so callers can treat it
 * like any other view while it has no effect.
 */
package com.syrivel.domain.view;

import android.view.View;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.infrastructure.plist.XMLNode;

public class UknownView implements IView<View>{

	@Override
	public void addTo(IViewGroup<View> viewGroup) {
	}

	@Override
	public void apply(IViewBehavior<View> prototype, XMLNode node) {
	}

	@Override
	public void register(IEventListenerRegister register) {
	}
}
