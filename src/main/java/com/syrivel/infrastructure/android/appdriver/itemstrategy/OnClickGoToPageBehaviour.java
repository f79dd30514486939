/*
 * Makes a view navigate to another page when clicked, provided its node has a non-empty targetRef.
 * The click action is pluggable through OnClickGoToPageStrategy. The default strategy broadcasts a
 * go-to-page intent built by NavigationIntentFactory. The builder overload instead takes the
 * strategy from a BehaviourStrategyBuilder.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.content.Intent;
import android.view.View;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class OnClickGoToPageBehaviour implements IViewBehavior<View> {

    /**
     * Default click handling: the page change is requested by a broadcast from the clicked view's
     * context rather than by starting an activity directly.
     */
    public static final OnClickGoToPageStrategy DEFAULT_STRATEGY = new OnClickGoToPageStrategy() {
        @Override
        public void onClick(View view, String targetRef) {
            Intent intent = NavigationIntentFactory.buildGoToPageIntent(view.getContext(), targetRef);
            view.getContext().sendBroadcast(intent);
        }
    };


    @Override
    public void apply(View view, XMLNode node) {
        apply(DEFAULT_STRATEGY, view, node);
    }
    
    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        OnClickGoToPageStrategy strategy = strategyBuilder.buildOnClickGoToPageStrategy();
        apply(strategy, view, node);
    }
    
    private void apply(final OnClickGoToPageStrategy strategy, View view, XMLNode node) {
        final String targetRef = node.getAttribute("targetRef");
        
        // With no targetRef the view is left untouched, so any listener set earlier stays in
        // place.
        if (StringUtils.isNotNullAndNotEmpty(targetRef)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // targetRef was captured when the behaviour was applied, so later changes to
                    // the node do not affect this listener.
                    strategy.onClick(v, targetRef);
                }
            });
        }
    }

   public static interface OnClickGoToPageStrategy {
        public void onClick(View view, String targetRef);
    }
    
}
