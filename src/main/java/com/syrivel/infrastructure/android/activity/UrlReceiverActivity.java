package com.syrivel.infrastructure.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.UrlReceiver;
import com.syrivel.infrastructure.android.setting.SettingUtil;

/**
 * An android activity that forwards the received URL to the UrlReceiver, or
 * shows the about text when the feature is not accessible.
 */
@Deprecated
public class UrlReceiverActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the resource flag to choose between forwarding the URL to UrlReceiver and showing
		// the about text.
		if (getResources().getBoolean(R.bool.feature_activ_touch_accesible)) {
			Intent redirectionIntent = new Intent(this, UrlReceiver.class);
			redirectionIntent.setAction(Intent.ACTION_VIEW);
			// Passes on the incoming URI; it may be null if the launching intent carried no data.
			redirectionIntent.setData(getIntent().getData());
			sendBroadcast(redirectionIntent);
		} else {
			// finish is called right after, so only the toast remains on screen.
			Toast.makeText(this, SettingUtil.getOldAboutApplicationText(this), Toast.LENGTH_SHORT).show();
		}

		// Close the activity
		finish();
	}

}
