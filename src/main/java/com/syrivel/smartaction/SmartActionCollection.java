package com.syrivel.smartaction;

import com.syrivel.atouch.domain.smartaction.SmartAction;

import java.util.Collection;

/**
 * An action with a collection of smart actions
 * 
 *
 */
public interface SmartActionCollection extends SmartAction {
	/**
	 * Returns this collection so further additions can be chained.
	 */
	SmartActionCollection add (SmartAction action);
	SmartActionCollection addAll (Collection<SmartAction> smartActions);
}
