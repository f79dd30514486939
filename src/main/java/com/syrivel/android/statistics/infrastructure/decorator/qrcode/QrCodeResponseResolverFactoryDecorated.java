/*
 * Factory wrapper that adds scan statistics to QR-code handling: each resolver the wrapped factory
 * creates is returned inside a StatisticQRCodeStrategyDecorated bound to the same context.
 */
package com.syrivel.android.statistics.infrastructure.decorator.qrcode;

import android.content.Context;

import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolverFactory;

public class QrCodeResponseResolverFactoryDecorated implements QrCodeResponseResolverFactory {

    private QrCodeResponseResolverFactory decoratedFactory;

    public QrCodeResponseResolverFactoryDecorated( QrCodeResponseResolverFactory decoratedFactory) {
        this.decoratedFactory = decoratedFactory;
    }

    @Override
    public QrCodeResponseResolver createQrCodeResponseStrategy(Context context) {
        // A new wrapper is made on each call, so resolvers share no statistic state.
        return new StatisticQRCodeStrategyDecorated(context, decoratedFactory.createQrCodeResponseStrategy(context));
    }
}
