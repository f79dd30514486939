/*
 * Plugs banner parsing into a factory chain: decorate wraps the given factory so banner node types
 * are handled before the rest reach it.
 */
package com.syrivel.android.uicomponents.banner.parsing;

import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.atouch.infrastructure.view.AppdriverViewFactoryDecorator;

public class BannerViewParserDecorator implements AppdriverViewFactoryDecorator {
    @Override
    public AppDriverViewFactory decorate(AppDriverViewFactory factoryToDecorate) {
        return new BannerViewParser(factoryToDecorate);
    }
}
