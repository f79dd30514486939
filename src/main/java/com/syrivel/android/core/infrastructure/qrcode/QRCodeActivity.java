/*
 * Runs entirely from lifecycle callbacks. onCreate scans only on a fresh start and
 * onActivityResult passes the scanned text on. onPause and onResume, together with the saved
 * state, detect the return from the login screen; pendingQrCode and backFromLogin are the only
 * state these callbacks share.
 */
package com.syrivel.android.core.infrastructure.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.gui.qrcode.QRCodeResponseHandler;
import com.syrivel.android.gui.qrcode.QRCodeState;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;

/**
 * Scans a QR code and acts on it. The camera and its decoder are a separate device: the scan is
 * asked for with the SCAN_ACTION intent and its decoded text comes back as the SCAN_RESULT extra
 * of the result, which is handed to {@link #onQrCodeScanned(String)}.
 * <p>
 * The text goes to the QR code resolvers (QRCodeResponseHandler). A code that needs a logged-in
 * user is kept while the login screen is shown and handled when the user comes back logged in;
 * a code that needs the network is refused with a message when offline. Once the code is handled
 * (or the scan is cancelled) the screen closes.
 */
public class QRCodeActivity extends AbstractActivity {

	public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
	public static final String SCAN_RESULT = "SCAN_RESULT";

	private static final int SCAN_REQUEST = 1;
	private static final String PENDING_QR_CODE = "pendingQrCode";

	private QRCodeResponseHandler responseHandler;
	private String pendingQrCode;
	/**
	 * Set once the login screen has covered this one, so a resume means the user is back from it.
	 */
	private boolean backFromLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		responseHandler = new QRCodeResponseHandler();
		responseHandler.getQrCodeStrategies(this);

		// A recreated activity must not start a second scan; it restores the code still waiting
		// for login instead.
		if (savedInstanceState == null) {
			startScan();
		} else {
			pendingQrCode = savedInstanceState.getString(PENDING_QR_CODE);
			// A pending code in the saved state means the login screen was already showing, so the
			// next resume is treated as the return from it.
			backFromLogin = pendingQrCode != null;
		}
	}

	private void startScan() {
		Intent scanIntent = new Intent(SCAN_ACTION);
		scanIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try {
			startActivityForResult(scanIntent, SCAN_REQUEST);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, getString(R.string.camera_not_available), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST) {
			// A cancelled scan, or a result without text, closes the screen without handling
			// anything.
			if (resultCode == RESULT_OK && data != null && data.getStringExtra(SCAN_RESULT) != null) {
				onQrCodeScanned(data.getStringExtra(SCAN_RESULT));
			} else {
				finish();
			}
		}
	}

	/**
	 * Handles the decoded text of a scanned QR code.
	 */
	public void onQrCodeScanned(String qrCode) {
		QRCodeState state = responseHandler.handleQrCode(this, qrCode);
		if (state.state == QRCodeState.State.WAITING_LOGGING) {
			// The login screen is being opened; the code is handled when the user comes back.
			pendingQrCode = state.pendingQrCode;
			// onResume runs right after this result callback, before the login screen appears;
			// leaving the flag false stops that resume from replaying the code at once. onPause
			// sets the flag once the login screen covers this one.
			backFromLogin = false;
		} else {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pendingQrCode != null) {
			backFromLogin = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingQrCode != null && backFromLogin) {
			String qrCode = pendingQrCode;
			// Cleared before handling again, so a later resume cannot replay the same code; if
			// login is still needed, onQrCodeScanned stores the code anew.
			pendingQrCode = null;
			if (LoginService.createProvider(this).isLogged()) {
				onQrCodeScanned(qrCode);
			} else {
				// Back from the login screen without logging in: the code is dropped.
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Null when nothing is waiting, which restores as no pending code.
		outState.putString(PENDING_QR_CODE, pendingQrCode);
	}
}
