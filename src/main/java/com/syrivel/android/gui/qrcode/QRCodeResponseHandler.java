/*
 * Picks a resolver for a scanned QR code and runs it once its network and login needs are met.
 * getQrCodeStrategies must run before handleQrCode or locatingMatchingStrategy, because both read
 * the resolver list it builds. handleQrCode asks locatingMatchingStrategy for the first plugin
 * resolver that accepts the code, falling back to the default resolver. If that resolver needs
 * connectivity and there is none, a toast is shown and READY is returned. If it needs a login and
 * the user is not logged in, a login starts and a WAITING_LOGGING state carrying the code is
 * returned; otherwise the resolver's own result is returned.
 */
package com.syrivel.android.gui.qrcode;

import android.content.Context;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.common.log.AndroidClientLogger;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.NetworkHelper;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolverFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginAbstractFactory;

import java.util.ArrayList;
import java.util.List;

public class QRCodeResponseHandler {

    public static final String VALID_RESPONSES = "com.syrivel.qr.valid_responses";

    private List<QrCodeResponseResolver> responseResolversStrategyList;
    private QrCodeResponseResolver defaultResponse;

    public void getQrCodeStrategies(Context context) {
        // The default resolver is built before the try, so it exists even when plugin loading
        // fails; each call replaces both fields.
        defaultResponse = PluginAbstractFactory.newQrCodeResponseResolverFactory().createQrCodeResponseStrategy(context);
        responseResolversStrategyList = new ArrayList<>();
        try {
            for (QrCodeResponseResolverFactory qrCodeResponseResolverFactory : PluginAbstractFactory.loadQrCodeResponseResolverFactory()) {
                responseResolversStrategyList.add(qrCodeResponseResolverFactory.createQrCodeResponseStrategy(context));
            }

        } catch (Exception e) {
            new AndroidClientLogger(QRCodeResponseHandler.class).error("Error while loading QR Code response handler.", e);
        }
    }

    public QRCodeState handleQrCode(Context context, final String qrCode) {
        QRCodeState qrCodeState;
        QrCodeResponseResolver strategy = locatingMatchingStrategy(qrCode);
        if (strategy.requiresConnectivity() && NetworkHelper.isNetworkNotAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.featureNeedConnectivity), Toast.LENGTH_LONG).show();
            qrCodeState = QRCodeState.STATE_READY;
        } else {
            LoginProvider provider = LoginService.createProvider(context);
            if (strategy.requiresAuthentication() && !provider.isLogged()) {
                // The listener ignores both outcomes, so nothing here resolves the code after
                // login; the returned state keeps it in pendingQrCode instead.
                LoginListener listener = new LoginListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                };
                provider.login(listener);
                qrCodeState = new QRCodeState(QRCodeState.State.WAITING_LOGGING, qrCode);
            } else {
                qrCodeState = strategy.resolve(qrCode);
            }
        }
        return qrCodeState;
    }

    /**
     * Order decides: the first resolver whose validatesConditions accepts the code wins. An empty
     * list or no match yields the default resolver.
     */
    public QrCodeResponseResolver locatingMatchingStrategy(String qrCode) {
        QrCodeResponseResolver resolverStrategy = defaultResponse;
        for (QrCodeResponseResolver responseResolver : responseResolversStrategyList) {
            if(responseResolver.validatesConditions(qrCode)) {
                resolverStrategy = responseResolver;
                break;
            }
        }
        return  resolverStrategy;
    }
}
