package com.syrivel.atouch.domain.smartaction;

import com.syrivel.atouch.infrastructure.runtime.ObjectDecorator;

/**
 * Plugin contract: wraps the SmartActionFactory loaded as a plugin.
 */
public interface SmartActionFactoryDecorator extends ObjectDecorator<SmartActionFactory> {
}
