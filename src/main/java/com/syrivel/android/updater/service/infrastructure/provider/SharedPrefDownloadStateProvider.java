/*
 * Stores the updater's download state in shared preferences, under one fixed key, as the enum
 * constant's name. The same key is used for reading and writing, so each push replaces the earlier
 * value.
 */
package com.syrivel.android.updater.service.infrastructure.provider;

import android.content.Context;

import com.syrivel.android.core.settings.SharedPreferencesService;
import com.syrivel.android.updater.service.domain.DownloadState;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;

public class SharedPrefDownloadStateProvider implements DownloadStateProvider {

	//region Fields

	public final static String DEFAULT_SHARED_PREF_KEY="com.syrivel.update.infrastructure.SharedPrefDownloadStateProvider";

	/**
	 * Set only by the constructor, so every instance reads and writes DEFAULT_SHARED_PREF_KEY.
	 */
	private String sharePrefKey;
	private Context context;

	//endregion

	//region Constructors

	public SharedPrefDownloadStateProvider(Context context) {
		this.context=context;
		this.sharePrefKey=DEFAULT_SHARED_PREF_KEY;
	}

	//endregion

	@Override
	public DownloadState pullCurrentState() {
		String stateStringValue=SharedPreferencesService.getString(this.context,sharePrefKey);
		// The stored text is turned back into a state with IDLE passed as the fallback argument.
		return DownloadState.valueOf(stateStringValue, DownloadState.IDLE);
	}

	@Override
	public void pushNewState(DownloadState newState) {
		// Stores name(), the same form that pullCurrentState hands to DownloadState.valueOf.
		SharedPreferencesService.storePreference(this.context, this.sharePrefKey, newState.name());
	}

}
