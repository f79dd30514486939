/*
 * Plugin contract for creating a QR code resolver from a context.
 */
package com.syrivel.atouch.domain.qrcode;

import android.content.Context;

/**
 * Plugin contract: creates a QR code resolver.
 */
public interface QrCodeResponseResolverFactory {

    QrCodeResponseResolver createQrCodeResponseStrategy(Context context);
}
