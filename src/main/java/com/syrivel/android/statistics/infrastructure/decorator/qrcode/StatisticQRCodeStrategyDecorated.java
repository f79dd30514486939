/*
 * Resolver wrapper that records a doQrScan statistic, with the QR-code scanner as its source, for
 * each code it resolves, then lets the wrapped resolver produce the resulting state. Condition
 * checks go straight to the wrapped resolver without any statistic.
 */
package com.syrivel.android.statistics.infrastructure.decorator.qrcode;

import android.content.Context;

import com.syrivel.android.gui.qrcode.QRCodeState;
import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;

public class StatisticQRCodeStrategyDecorated extends QrCodeResponseResolver {

    private static final String QR_CODE_SCANNER_FROM = "QRCodeScanner";
    private static final String DO_QR_SCAN_ACTION = "doQrScan";

    private QrCodeResponseResolver decoratedObject;

    public StatisticQRCodeStrategyDecorated(Context context, QrCodeResponseResolver decoratedObject) {
        // Copies the wrapped resolver's connectivity and authentication requirements into the
        // superclass, so callers that check those flags on this wrapper get the same answers.
        super(decoratedObject.requiresConnectivity(), decoratedObject.requiresAuthentication(), context);
        this.decoratedObject = decoratedObject;
    }

    @Override
    public boolean validatesConditions(String qrCode) {
        return decoratedObject.validatesConditions(qrCode);
    }

    @Override
    public QRCodeState resolve(String qrCode) {
        // The raw scanned string becomes the statistic's parameter; context is the one given to
        // the superclass constructor.
        Statistic statistic = new StatisticBuilder(context)
                .setAction(DO_QR_SCAN_ACTION)
                .from(QR_CODE_SCANNER_FROM)
                .withParameter(qrCode)
                .build();

        statistic.send();

        return decoratedObject.resolve(qrCode);
    }
}
