/*
 * Tests how scanned QR code text is routed to a resolver and what each resolver does.
 * QRCodeResponseHandler is first given its strategies for a context, locatingMatchingStrategy then
 * picks a resolver for a code, and handleQrCode runs it. handleQrCode returns a QRCodeState that
 * says whether the action ran or is waiting for a login. Codes in the app's own scheme open pages
 * without a network, while any other text falls to a default resolver that needs connectivity and
 * opens the text as a web address through a chooser.
 */
package com.syrivel.android.gui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syrivel.android.R;
import com.syrivel.android.login.authentication.AuthenticationActivity;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolver;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aScannedCodeOfTheAppOpensItsPage() {
        RunningApp app = new RunningApp().launch();
        // The text the scan should return is passed in this system property. The finally block
        // clears it even if the click fails, so it cannot leak into later tests.
        System.setProperty("scanner.text", "asd2015://openpage/login");
        try {
            app.click("Scan");
        } finally {
            System.clearProperty("scanner.text");
        }

        assertEquals(PageActivity.class, app.current().getClass());
        assertEquals("login", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertTrue(app.statistics().contains("doQrScan QRCodeScanner asd2015://openpage/login"));
    }

    @Test
    public void webAddressesOpenOnlyOnlineWhileCodesOfTheAppNeedNoNetwork() {
        RunningApp app = new RunningApp().launch();
        QRCodeResponseHandler handler = new QRCodeResponseHandler();
        // Loads the resolvers for this context. Every test calls this before matching or handling
        // a code.
        handler.getQrCodeStrategies(app.current());

        assertEquals(QRCodeState.State.READY, handler.handleQrCode(app.current(), "http://example.com/stand").state);
        // An online web address is launched through a chooser, so the real view intent is read
        // from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(app.application()).getNextStartedActivity();
        Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/stand", web.getDataString());

        // Offline the handler still reports READY, but it shows the connectivity toast and starts
        // no activity. READY alone therefore does not mean anything was opened.
        goOffline(app);
        assertEquals(QRCodeState.State.READY, handler.handleQrCode(app.current(), "http://example.com/stand").state);
        assertEquals(app.application().getString(R.string.featureNeedConnectivity), app.lastToast());
        assertEquals(null, shadowOf(app.application()).getNextStartedActivity());

        // A code in the app's scheme still works while the device is offline.
        handler.handleQrCode(app.current(), "asd2015://openpage/login");
        app.settle(2_000);
        assertEquals("login", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
    }

    @Test
    public void aCodeThatNeedsASignedInUserOpensTheLoginPageAndWaits() {
        RunningApp app = new RunningApp().launch();
        // Replaces matching with a resolver whose conditions always pass and whose resolve fails
        // the test if reached. Only the login gate can then explain the outcome.
        QRCodeResponseHandler handler = new QRCodeResponseHandler() {
            @Override
            public QrCodeResponseResolver locatingMatchingStrategy(String qrCode) {
                return new QrCodeResponseResolver(false, true, app.current()) {
                    public boolean validatesConditions(String code) {
                        return true;
                    }

                    public QRCodeState resolve(String code) {
                        throw new AssertionError("resolved before the user signed in");
                    }
                };
            }
        };

        QRCodeState state = handler.handleQrCode(app.current(), "asd2015://addexhibitorvote/1");
        app.settle(2_000);

        // The code that was not handled is kept in pendingQrCode, and the authentication screen is
        // on top.
        assertEquals(QRCodeState.State.WAITING_LOGGING, state.state);
        assertEquals("asd2015://addexhibitorvote/1", state.pendingQrCode);
        assertEquals(AuthenticationActivity.class, app.current().getClass());
    }

    @Test
    public void onlyCodesOfTheAppsSchemeAreSmartActions() {
        // The app is not launched here. Matching is done with only the application context.
        RunningApp app = new RunningApp();
        QRCodeResponseHandler handler = new QRCodeResponseHandler();
        handler.getQrCodeStrategies(app.application());

        assertTrue(smartActionCode(handler, "asd2015://exhibitordetail/1"));
        // The scheme must begin the code: a code that holds it inside a path, or that has extra
        // letters in front, falls to the default resolver. A bare scheme and host with no further
        // path still matches.
        assertFalse(smartActionCode(handler, "http://example.com/asd2015://exhibitordetail/1"));
        assertFalse(smartActionCode(handler, "myasd2015://exhibitordetail/1"));
        assertTrue(smartActionCode(handler, "asd2015://openpage"));
    }

    /** Whether a resolver other than the default one (which opens anything as an address) takes it. */
    private static boolean smartActionCode(QRCodeResponseHandler handler, String code) {
        // The default resolver is the only one that requires connectivity, so false here means a
        // smart-action resolver took the code.
        return !handler.locatingMatchingStrategy(code).requiresConnectivity();
    }

    private static void goOffline(RunningApp app) {
        ConnectivityManager network = (ConnectivityManager) app.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and wifi are marked disconnected, so no network type reports a
            // connection.
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }
}
