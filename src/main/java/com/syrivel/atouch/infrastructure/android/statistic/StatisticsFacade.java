/*
 * Sends one statistic per call: each call asks PluginFactory for the single StatisticsFactory
 * implementation, with NullStatisticsFactory as the default, builds a statistic from the event
 * type string, source, name and value, and sends it at once. The shorter overloads fill a missing
 * name and value with empty strings, and the three-argument form passes its string as the event
 * source.
 */
package com.syrivel.atouch.infrastructure.android.statistic;

import android.content.Context;

import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.service.data.EventStatType;

@Deprecated
public class StatisticsFacade {

	public static void sendStat(Context context, EventStatType eventStatType, String eventSource, String name, String value) {
		StatisticsFactory statisticsFactory = PluginFactory.loadSingleImplementationOf(StatisticsFactory.class,
				new NullStatisticsFactory());
		
		Statistic stat = statisticsFactory.createStatistic(context, eventStatType.getType(), eventSource, name, value);
		stat.send();
	}
	
	public static void sendStat(Context context, EventStatType eventStatType, String eventSource, String value) {
		sendStat(context, eventStatType, eventSource, value, "");
	}

	public static void sendStat(Context context, EventStatType eventSource, String value) {
		sendStat(context, eventSource, value, "", "");
	}

}
