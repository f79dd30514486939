/*
 * Contract for building a statistic from an action, its origin and optional parameters.
 */
package com.syrivel.atouch.infrastructure.android.statistic;

import android.content.Context;

/**
 * Builds a statistic for an action done from a place (page, screen), with optional parameters.
 */
public interface StatisticsFactory {
	Statistic createStatistic(Context context, String action, String from, String... parameters);
}
