/*
 * Persists the statistics service state in shared preferences as the enum constant's name under a
 * fixed key, and reads it back on demand.
 */
package com.syrivel.android.statistics.infrastructure.provider;

import android.content.Context;

import com.syrivel.android.core.settings.SharedPreferencesService;
import com.syrivel.android.statistics.domain.provider.StatisticsServiceStateProvider;
import com.syrivel.android.statistics.domain.state.StatisticsServiceState;

public class SharedPrefStatisticsServiceProvider implements StatisticsServiceStateProvider {

	public static final String DEFAULT_SHARED_PREF_KEY =
			"com.syrivel.statistics.infrastructure.data.SharedPrefStatisticsServiceProvider";
	private Context context;
	/**
	 * The constructor always sets this to DEFAULT_SHARED_PREF_KEY, so every instance reads and
	 * writes the same entry.
	 */
	private String sharePrefKey;
	
	public SharedPrefStatisticsServiceProvider(Context ctx)
	{
		context = ctx;
		sharePrefKey = DEFAULT_SHARED_PREF_KEY;
	}

	@Override
	public void pushNewState(StatisticsServiceState newState)
	{
		SharedPreferencesService.storePreference(context, sharePrefKey, newState.name());
	}

	@Override
	public StatisticsServiceState pullCurrentState()
	{
		String stateStringValue = SharedPreferencesService.getString(context, sharePrefKey);
		// IDLE is passed to valueOf as the default state, alongside the stored string, which may
		// be absent before the first pushNewState.
		return StatisticsServiceState.valueOf(stateStringValue, StatisticsServiceState.IDLE);
	}

}
