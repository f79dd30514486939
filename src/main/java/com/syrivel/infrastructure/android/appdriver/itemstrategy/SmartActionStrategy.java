/*
 * Makes a view broadcast a smart-action intent when clicked, provided its node has a non-empty
 * smartAction attribute. The intent is built by NavigationIntentFactory from the action string and
 * the clicked view's context at click time. Unlike the navigation and link behaviours, it has no
 * pluggable strategy, and the builder overload ignores the builder.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class SmartActionStrategy implements IViewBehavior<View> {
    
    @Override
    public void apply(View view, XMLNode node) {
        final String smartAction = node.getAttribute("smartAction");

        if (StringUtils.isNotNullAndNotEmpty(smartAction)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The parameter shadows the outer view, so the broadcast uses the context of
                    // the view that was actually clicked.
                    broadcastSmartAction(view.getContext(), smartAction);
                }
            });
        }
    }

    private void broadcastSmartAction(Context context, String smartAction) {
        Intent intent = NavigationIntentFactory.newSmartActionIntent(smartAction, context);
        context.sendBroadcast(intent);
    }

    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        apply(view, node);
    }
    
}
