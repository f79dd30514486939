/*
 * Hides a view unless the current user may see it, based on a comma-separated list of profiles in
 * the node's visibility attribute. The check runs once, when the behaviour is applied, using a
 * login provider created from the view's context.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.view.View;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

public class VisibleStrategy implements IViewBehavior<View> {

    @Override
    public void apply(View view, XMLNode node) {
        String visibility = node.getAttribute("visibility");
        // Whitespace is stripped first, so "guest, member" reaches the split as "guest,member".
        visibility = visibility.replaceAll("\\s", "");
        String[] profilesAllowedToSeeThisView = StringUtils.split(visibility, ",");
        
        // A new login provider is created on each apply call.
        LoginProvider provider = LoginService.createProvider(view.getContext());
        
        // This only ever hides the view and never makes it visible again. A zero-length profile
        // list leaves visibility as it is.
        if (profilesAllowedToSeeThisView.length > 0 && !provider.canAccess(profilesAllowedToSeeThisView)) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        apply(view, node);
    }
    
}
