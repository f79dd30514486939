/*
 * Supplies one strategy per behaviour kind: page navigation on click, link opening on click, and
 * clickable rendering. It is the builder that IViewBehavior's two-argument apply takes to replace
 * default strategies.
 */
package com.syrivel.domain.appdriver;

import com.syrivel.infrastructure.android.appdriver.itemstrategy.OnClickGoToPageBehaviour;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.OnClickOpenLinkBehaviour;
import com.syrivel.infrastructure.android.appdriver.itemstrategy.RenderAsClickableBehaviour;

/**
 * Supplies the strategies the view behaviours use in place of their defaults.
 */
public interface BehaviourStrategyBuilder {

    OnClickGoToPageBehaviour.OnClickGoToPageStrategy buildOnClickGoToPageStrategy();

    OnClickOpenLinkBehaviour.OnClickOpenLinkStrategy buildOnClickOpenLinkStrategy();

    RenderAsClickableBehaviour.RenderAsClickableBehaviourStrategy buildRenderAsClickableBehaviourStrategy();
}
