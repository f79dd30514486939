/*
 * Starts the QR code scanner when a data view is clicked. It first checks that the device reports
 * a camera; if it does not, only a toast is shown. Otherwise it launches QRCodeActivity with the
 * allowed responses read from the scanning_features resource array and with the "scan" token under
 * the shared action key.
 */
package com.syrivel.android.core.appdriver.action.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.appdriver.action.AppDriverAction;
import com.syrivel.android.core.infrastructure.qrcode.QRCodeActivity;
import com.syrivel.android.core.logger.Logger;

@Deprecated
public class ScanQRCodeAction implements AppDriverAction
{
	/**
	 * Sent as the value of the AppDriverAction.TARGET_ACTION_TOKEN extra.
	 */
	public static final String QR_CODE_TARGET_ACTION_TOKEN = "scan";


	/**
	 * Method used to execute an action when user clicks on a data view
	 *
	 * @param view the clicked view
	 */
	@Override
	public void performAction(final View view)
	{
		if (verifyCameraExistence(view.getContext()))
		{
			final String[] actionsToPerform = view.getContext().getResources().getStringArray(R.array.scanning_features);
			final Intent intent = new Intent(view.getContext(),QRCodeActivity.class);
			intent.putExtra("com.syrivel.qr.valid_responses",actionsToPerform);
			intent.putExtra(AppDriverAction.TARGET_ACTION_TOKEN,QR_CODE_TARGET_ACTION_TOKEN);
			// The view's context need not be an Activity, and starting an activity from a
			// non-Activity context requires this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Logger.getLogger().d("QRCode ScanQRCodeAction");
			view.getContext().startActivity(intent);
		}
	}

	/**
	 * Returns false and shows the camera_not_available toast as a side effect when the device
	 * lacks the camera feature.
	 */
	private boolean verifyCameraExistence(final Context context)
	{
		boolean cameraExists = true;
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
			Toast.makeText(context, context.getString(R.string.camera_not_available), Toast.LENGTH_LONG).show();
			cameraExists = false;
		}
		return cameraExists;
	}
}
