/*
 * Shows a dialog that cannot be cancelled, using the message resource from the intent, and then
 * closes every screen of the application. onCreate shows the dialog and may schedule the close on
 * the handler. Tapping OK and the delay both lead to closeApplication. That method removes any
 * pending close before finishing, and onDestroy removes it as well, so a scheduled close never
 * runs on a destroyed screen.
 */
package com.syrivel.infrastructure.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.syrivel.android.R;

/**
 * Tells the user why the application cannot go on, then closes it: the message is the string
 * resource given by the "close_error_message" extra. When the "close_time_ellapsed" extra names a
 * string resource holding a delay in milliseconds, the application also closes by itself once
 * that delay has elapsed.
 */
public class CloseMessageActivity extends Activity {

	private static final String CLOSE_ERROR_MESSAGE = "close_error_message";
	private static final String CLOSE_TIME_ELLAPSED = "close_time_ellapsed";

	/**
	 * Built with no looper argument, so it uses the looper of the thread that creates the
	 * activity, which is the main thread; the delayed close therefore runs on the UI thread.
	 */
	private final Handler handler = new Handler();
	private AlertDialog messageDialog;

	/**
	 * postDelayed and removeCallbacks both get this one instance, because the handler matches
	 * callbacks to remove by instance.
	 */
	private final Runnable closeApplication = new Runnable() {
		@Override
		public void run() {
			closeApplication();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the extra, the default "unable to init" message is shown.
		int messageResId = getIntent().getIntExtra(CLOSE_ERROR_MESSAGE, R.string.unable_to_init_application);
		messageDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(messageResId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						closeApplication();
					}
				})
				.show();

		// Holds a resource id, not the delay itself; 0 means the extra is absent and the screen
		// waits for OK. A resource value of " 3000 " is trimmed and gives a 3000 ms delay; a value
		// that is not a number makes parseLong throw NumberFormatException here.
		int delayResId = getIntent().getIntExtra(CLOSE_TIME_ELLAPSED, 0);
		if (delayResId != 0) {
			handler.postDelayed(closeApplication, Long.parseLong(getString(delayResId).trim()));
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(closeApplication);
		super.onDestroy();
	}

	/**
	 * Finishes this screen and every screen of the application below it.
	 */
	private void closeApplication() {
		handler.removeCallbacks(closeApplication);
		// The dialog is dismissed first so its window is not left attached to an activity that is
		// finishing.
		if (messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		finishAffinity();
	}
}
