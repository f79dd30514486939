/*
 * A plugin that supplies the resolver for the app's smart action QR codes. A new resolver, with
 * the given context, is made on each call.
 */
package com.syrivel.smartaction.qrcode;

import android.content.Context;

import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolverFactory;

/**
 * Plugin: the resolver of the QR codes that hold one of the app's smart actions.
 */
public class SmartActionQRCodeStrategyFactory implements QrCodeResponseResolverFactory {

    @Override
    public QrCodeResponseResolver createQrCodeResponseStrategy(Context context) {
        return new SmartActionQRCodeStrategy(context);
    }
}
