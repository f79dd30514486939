/*
 * Base class for QR code handlers. Each subclass decides which codes it accepts and turns an
 * accepted code into a QRCodeState. Two flags, fixed at construction, tell callers whether network
 * access or a logged-in user is needed.
 */
package com.syrivel.atouch.domain.qrcode;

import android.content.Context;

import com.syrivel.android.gui.qrcode.QRCodeState;

/**
 * Handles the scanned QR codes it validates.
 */
public abstract class QrCodeResponseResolver {

    /**
     * Protected so that subclasses can use the construction context while resolving.
     */
    protected Context context;

    private final boolean requiresConnectivity;
    private final boolean requiresAuthentication;

    /**
     * A resolver needing neither connectivity nor authentication.
     */
    protected QrCodeResponseResolver(Context context) {
        // Both flags are false, so callers need neither the network nor a login for this resolver.
        this(false, false, context);
    }

    protected QrCodeResponseResolver(boolean requiresConnectivity, boolean requiresAuthentication, Context context) {
        this.requiresConnectivity = requiresConnectivity;
        this.requiresAuthentication = requiresAuthentication;
        this.context = context;
    }

    /**
     * True when the network must be available to resolve the codes.
     */
    public boolean requiresConnectivity() {
        return requiresConnectivity;
    }

    /**
     * True when the user must be logged in to resolve the codes.
     */
    public boolean requiresAuthentication() {
        return requiresAuthentication;
    }

    /**
     * True when this resolver handles the code.
     */
    public abstract boolean validatesConditions(String qrCode);

    /**
     * Nothing here makes validatesConditions run first; that order is left to the caller.
     */
    public abstract QRCodeState resolve(String qrCode);
}
