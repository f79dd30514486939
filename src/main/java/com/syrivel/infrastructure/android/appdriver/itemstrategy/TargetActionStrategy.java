/*
 * Binds a click on a view to an AppDriverAction chosen from the node's targetAction and
 * targetActionParameter. The action is resolved once, when the behaviour is applied, and reused
 * for every click. The builder overload ignores the builder.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.view.View;

import com.syrivel.android.core.appdriver.action.AppDriverAction;
import com.syrivel.android.core.appdriver.action.AppDriverActionFactory;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

public class TargetActionStrategy implements IViewBehavior<View> {

    @Override
    public void apply(View view, XMLNode node) {
        final String targetAction = node.getAttribute("targetAction");

        // The parameter is read even when it is absent and is passed on to the factory unchecked.
        final String targetActionParameter = node.getAttribute("targetActionParameter");

        

        if (StringUtils.isNotNullAndNotEmpty(targetAction)) {
            // Resolving here rather than in onClick means every click runs the same action
            // instance, with the clicked view passed in.
            final AppDriverAction action = AppDriverActionFactory.resolveAction(targetAction, targetActionParameter);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    action.performAction(v);
                }

            });
        }
    }
    
    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        apply(view, node);
    }

}
