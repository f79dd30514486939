/*
 * Attaches Android behaviours to each view the factory builds, driven by attributes on that view's
 * XML node. When a view is created it runs visibility, navigation, target-action, smart-action,
 * clickable-styling and link behaviours in a fixed order. When a child node is added to a group,
 * only the border behaviour runs, against the parent. The shown behaviours keep no per-view
 * fields, so one static instance of each is shared by every listener.
 */
package com.syrivel.infrastructure.android.appdriver;

import android.view.View;

import com.syrivel.domain.appdriver.IViewFactoryListener;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.OnClickGoToPageBehaviour;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.OnClickOpenLinkBehaviour;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.RenderAsClickableBehaviour;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.ShowBorderStrategy;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.SmartActionStrategy;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.TargetActionStrategy;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.VisibleStrategy;
import com.syrivel.infrastructure.plist.XMLNode;

public class AndroidViewFactoryListener implements IViewFactoryListener<View> {

    /**
     * Shared behaviour instances; each one reads everything it needs from the node passed to
     * apply.
     */
    private static final OnClickGoToPageBehaviour goToPageStrategy = new OnClickGoToPageBehaviour();
    private static final TargetActionStrategy performActionStrategy = new TargetActionStrategy();
    private static final SmartActionStrategy performSmartActionStrategy = new SmartActionStrategy();
    private static final VisibleStrategy visibleStrategy = new VisibleStrategy();
    private static final RenderAsClickableBehaviour renderAsClickableStrategy = new RenderAsClickableBehaviour();
    private static final OnClickOpenLinkBehaviour openLinkStrategy = new OnClickOpenLinkBehaviour();
    private static final ShowBorderStrategy showBorderStrategy = new ShowBorderStrategy();
    
    @Override
    public void onViewCreated(IView<View> view, XMLNode node) {
        // Order matters. The go-to-page, target-action, smart-action and open-link behaviours each
        // call setOnClickListener, which replaces any earlier listener. If they act on the same
        // Android view, the last one that applies wins. For example, a node with both targetRef
        // and link ends up opening the link.
        view.apply(visibleStrategy, node);
        view.apply(goToPageStrategy, node);
        view.apply(performActionStrategy, node);
        view.apply(performSmartActionStrategy, node);
        
        // Styling runs after the click behaviours and only changes background, padding and the
        // clickable flag, so it leaves the chosen listener in place.
        view.apply(renderAsClickableStrategy, node);
        view.apply(openLinkStrategy, node);
    }

    @Override
    public void onChildNodeAddedToGroup(IViewGroup<View> parent, XMLNode childNode) {
        // The behaviour gets the parent group together with the child's node, so any separator is
        // added to the parent, not to the child.
        parent.apply(showBorderStrategy, childNode);
    }

}
