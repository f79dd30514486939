/*
 * Entry point for QR-code statistics: decorate wraps the given resolver factory in
 * QrCodeResponseResolverFactoryDecorated, so every resolver it later creates records a statistic
 * when resolving a scan.
 */
package com.syrivel.android.statistics.infrastructure.decorator.qrcode;

import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolverFactory;
import com.syrivel.atouch.infrastructure.android.decorator.QrCodeResponseStrategyFactoryDecorator;

public class QrCodeStatisticFactoryDecorator implements QrCodeResponseStrategyFactoryDecorator {
    @Override
    public QrCodeResponseResolverFactory decorate(QrCodeResponseResolverFactory objectToDecorate) {
        return new QrCodeResponseResolverFactoryDecorated(objectToDecorate);
    }
}
