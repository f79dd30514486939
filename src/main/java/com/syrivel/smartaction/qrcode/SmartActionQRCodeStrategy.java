/*
 * Recognises QR codes that use the app's own URL scheme and turns them into a broadcast smart
 * action intent. validatesConditions is the check, and resolve then sends the code unchanged
 * through NavigationIntentFactory.
 */
package com.syrivel.smartaction.qrcode;

import android.content.Context;

import com.syrivel.android.gui.qrcode.QRCodeState;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.smartaction.R;

class SmartActionQRCodeStrategy extends QrCodeResponseResolver {

    private static final String HOST_PATTERN = "@HOST@";
    private static final String SCHEME_NAME_PATTERN = "@SCHEME_NAME@";

    private static final String SMART_ACTION_QRCODE_PATTERN = SCHEME_NAME_PATTERN + "://[a-zA-Z]*(/.+)?";
    private static final String SMART_ACTION_LANDING_PATTERN = "http://" + HOST_PATTERN + "/landing/qr/[a-zA-Z]+(\\?[a-zA-Z]+=[a-zA-Z0-9]+)?";

    SmartActionQRCodeStrategy(Context context) {
        super(context);
    }

    /**
     * Validate qr code format.
     * The current format is equal to [SCHEME_NAME]://...
     */
    @Override
    public boolean validatesConditions(String qrCode) {
        String schemeName = context.getString(R.string.scheme_name);
        context.getString(R.string.show_host);

        return qrCode.matches(SMART_ACTION_QRCODE_PATTERN.replaceAll(SCHEME_NAME_PATTERN, schemeName));
    }

    /**
     * Broadcasts a smart action intent for the QR Code.
     */
    @Override
    public QRCodeState resolve(String qrcode) {
        context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(qrcode,context));
        // STATE_READY is returned on every call, so the caller learns nothing from whoever
        // receives the broadcast.
        return QRCodeState.STATE_READY;
    }
}
