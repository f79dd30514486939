/*
 * Styles a view as tappable when its node defines something to happen on click: a targetAction, a
 * targetRef or a link. It only changes appearance and the clickable flag; the click handlers
 * themselves come from the other behaviours. The styling is a replaceable strategy, and the
 * default one applies the action-bar item background.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.view.View;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

public class RenderAsClickableBehaviour implements IViewBehavior<View> {
    
    public static final RenderAsClickableBehaviourStrategy DEFAULT_STRATEGY = new RenderAsClickableBehaviourStrategy() {
        @Override
        public void render(View view) {
            view.setBackgroundResource(R.drawable.action_bar_item);
            // Padding is reset after setting the background, because a drawable background can
            // bring its own padding.
            view.setPadding(0, 0, 0, 0);
            view.setClickable(true);
        }
    };


    @Override
    public void apply(View view, XMLNode node) {
        apply(DEFAULT_STRATEGY, view, node);
    }
    
    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        apply(strategyBuilder.buildRenderAsClickableBehaviourStrategy(), view, node);
    }

    private void apply(RenderAsClickableBehaviourStrategy strategy, View view, XMLNode node) {
        String targetAction = node.getAttribute("targetAction");
        String targetRef = node.getAttribute("targetRef");
        String link = node.getAttribute("link");
        
        // Any one non-empty attribute is enough. smartAction is not checked here, so a node with
        // only smartAction gets its listener from SmartActionStrategy but none of this styling.
        if (StringUtils.isNotNullAndNotEmpty(targetAction)
                || StringUtils.isNotNullAndNotEmpty(targetRef)
                || StringUtils.isNotNullAndNotEmpty(link)) {
            strategy.render(view);

        }
    }
    
    public static interface RenderAsClickableBehaviourStrategy {
        void render(View view);
    }


}
