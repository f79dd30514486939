/*
 * Each call builds a new QrCodeResponseDefault bound to the given context. The factory keeps no
 * state, so one instance can serve any number of calls.
 */
package com.syrivel.android.gui.qrcode.response;

import android.content.Context;

import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolverFactory;

/**
 * Creates the catch-all resolver that opens a scanned code as a link.
 */
public class QrCodeResponseDefaultFactory implements QrCodeResponseResolverFactory {

    @Override
    public QrCodeResponseResolver createQrCodeResponseStrategy(Context context) {
        return new QrCodeResponseDefault(context);
    }
}
