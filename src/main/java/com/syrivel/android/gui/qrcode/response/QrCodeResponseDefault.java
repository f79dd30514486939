/*
 * Fallback resolver that accepts any scanned text and offers to open it as a URI through a system
 * chooser. Text without a scheme is treated as a web address, and every path returns READY.
 */
package com.syrivel.android.gui.qrcode.response;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.gui.qrcode.QRCodeState;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;

public class QrCodeResponseDefault extends QrCodeResponseResolver {


    public QrCodeResponseDefault(Context context) {
        super(true, false, context);
    }

    @Override
    public boolean validatesConditions(String qrCode) {
        // Returning true for every code lets this resolver serve as the catch-all default.
        return true;
    }

    @Override
    public QRCodeState resolve(String qrCode) {
        QRCodeState qrCodeState = QRCodeState.STATE_READY;
        if (resolveURIToOpen(qrCode) != null) {
            try {
                Uri uri = resolveURIToOpen(qrCode);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose)));
            } catch (Throwable throwable) {
                Logger.getLogger().e(getClass(), throwable.getMessage());
                Toast.makeText(context, context.getString(R.string.qr_invalid), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "The scanned QR code is not handled in this section", Toast.LENGTH_SHORT).show();
        }
        return qrCodeState;
    }


    private Uri resolveURIToOpen(String qrCode) {
        Uri uri = Uri.parse(qrCode);
        if (StringUtils.isNullOrEmpty(uri.getScheme())) {
            uri = Uri.parse("http://" + qrCode);

        }
        return uri;
    }
}
