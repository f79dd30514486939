/*
 * Makes a view open a web link when clicked, provided its node has a non-empty link attribute. As
 * with page navigation, the click action is a replaceable OnClickOpenLinkStrategy. The default
 * strategy hands the URL to the open-web action of a newly created smart-action factory and
 * executes it with the clicked view's context.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.content.Context;
import android.view.View;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.runtime.PluginAbstractFactory;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

public class OnClickOpenLinkBehaviour implements IViewBehavior<View> {
    
    public static final OnClickOpenLinkStrategy DEFAULT_STRATEGY = new OnClickOpenLinkStrategy() {

        @Override
        public void onClick(View view, String link) {
            openWeb(view.getContext(), link);
        }

        private void openWeb(Context context, String url) {
            // A new factory and action are created on every click, and the URL is passed through
            // unchanged.
            PluginAbstractFactory.newSmartActionFactory().newOpenWebAction(url).execute(context);
        }
    };


    @Override
    public void apply(View view, XMLNode node) {
        apply(DEFAULT_STRATEGY, view, node);
    }
    
    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        // The builder's strategy is not called now; it is kept by the listener and invoked only
        // when the view is clicked.
        OnClickOpenLinkStrategy strategy = strategyBuilder.buildOnClickOpenLinkStrategy();
        apply(strategy, view, node);
    }

    private void apply(final OnClickOpenLinkStrategy strategy, View view, XMLNode node) {
        final String link = node.getAttribute("link");
        
        // A missing or empty link leaves the view, and any earlier listener on it, unchanged.
        if (StringUtils.isNotNullAndNotEmpty(link)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strategy.onClick(v, link);
                }

            });
        }
    }
    
    public static interface OnClickOpenLinkStrategy {
        void onClick(View view, String link);
    }
    
}
