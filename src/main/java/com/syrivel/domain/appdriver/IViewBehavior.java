/*
 * Applies a behaviour to a view of type T from its XML node, with or without a strategy builder.
 */
package com.syrivel.domain.appdriver;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * A behaviour applied to a view from the attributes of its XML node, either with its default
 * strategy or with one supplied by a strategy builder.
 */
public interface IViewBehavior<T> {

    void apply(T view, XMLNode node);

    void apply(BehaviourStrategyBuilder strategyBuilder, T view, XMLNode node);
}
