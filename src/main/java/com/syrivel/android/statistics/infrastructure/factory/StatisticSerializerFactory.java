/*
 * Creates a JSON serializer for statistic events and hands it the preferences it is given. Each
 * call returns a new serializer.
 */
package com.syrivel.android.statistics.infrastructure.factory;

import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;
import com.syrivel.android.statistics.infrastructure.serializer.JSONStatisticEventSerializer;
import com.syrivel.android.statistics.infrastructure.serializer.StatisticEventSerializer;

/**
 * StatisticSerializerFactory
 *
 *	Factory of {@link StatisticEventSerializer} for commons output formats
 *
 */
public class StatisticSerializerFactory {

	public StatisticEventSerializer createJSONSerializer(StatisticsPreferences prefs) {
		return new JSONStatisticEventSerializer(prefs);
	}

}
