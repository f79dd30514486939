/*
 * Adapts one Android View to the domain IView contract, so domain code can attach it to a parent,
 * apply a behavior from an XML node and register listeners without handling Android types.
 */
package com.syrivel.android.uicomponents;

import android.view.View;

import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public class ViewDelegator implements IView<View> {

    private final View view;

    public ViewDelegator(View view) {
        this.view = view;
    }

    @Override
    public void addTo(IViewGroup<View> parentView) {
        // Each method hands the wrapped view itself to the collaborator; the delegator keeps no
        // other state.
        parentView.add(view);
    }

    @Override
    public void apply(IViewBehavior<View> strategy, XMLNode node) {
        strategy.apply(view, node);
    }

    @Override
    public void register(IEventListenerRegister register) {
        register.register(view);
    }
}
