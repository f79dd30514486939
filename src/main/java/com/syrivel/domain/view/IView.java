/*
 * A view typed by T that takes its settings from a behavior prototype and an XML node, registers
 * event listeners and adds itself to a view group.
 */
package com.syrivel.domain.view;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.infrastructure.plist.XMLNode;

public interface IView<T> {

	void apply(IViewBehavior<T> prototype, XMLNode node);
	
	void register(IEventListenerRegister register);
	
	void addTo(IViewGroup<T> viewGroup);
	
}
