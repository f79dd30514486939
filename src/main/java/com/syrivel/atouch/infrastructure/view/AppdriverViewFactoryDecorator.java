package com.syrivel.atouch.infrastructure.view;

import com.syrivel.atouch.infrastructure.runtime.ObjectDecorator;

/**
 * Wraps the app-driver item factory, e.g. to build extra item types before delegating.
 */
public interface AppdriverViewFactoryDecorator extends ObjectDecorator<AppDriverViewFactory> {
}
