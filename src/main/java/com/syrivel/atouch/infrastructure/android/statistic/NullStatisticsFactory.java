/*
 * Returns a new NullStatistics for every request, ignoring all arguments; StatisticsFacade uses it
 * as its fallback factory.
 */
package com.syrivel.atouch.infrastructure.android.statistic;

import android.content.Context;

public class NullStatisticsFactory implements StatisticsFactory {

	@Override
	public Statistic createStatistic(Context context, String et, String msg, String... values) {
		return new NullStatistics();
	}

}
