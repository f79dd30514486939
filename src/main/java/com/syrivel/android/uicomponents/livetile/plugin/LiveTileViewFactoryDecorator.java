/*
 * Hooks the live tile factory into the view factory chain by wrapping whatever factory it is
 * given.
 */
package com.syrivel.android.uicomponents.livetile.plugin;

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator;

public class LiveTileViewFactoryDecorator implements AppdriverViewFactoryDecorator {

    @Override
    public AppDriverViewFactory decorate(AppDriverViewFactory decoratedFactory) {
        return new LiveTileViewFactory(decoratedFactory);
    }
}
