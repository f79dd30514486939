package com.syrivel.atouch.infrastructure.android.decorator;

import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolverFactory;
import com.syrivel.atouch.infrastructure.runtime.ObjectDecorator;

/**
 * Wraps each QrCodeResponseResolverFactory loaded as a plugin, the default one included.
 */
public interface QrCodeResponseStrategyFactoryDecorator extends ObjectDecorator<QrCodeResponseResolverFactory> {
}
