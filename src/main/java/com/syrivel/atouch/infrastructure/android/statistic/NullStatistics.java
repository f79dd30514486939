/*
 * Statistic implementation whose send does nothing.
 */
package com.syrivel.atouch.infrastructure.android.statistic;

/**
 * Statistic that records nothing, used when no statistics plugin is installed.
 */
public class NullStatistics implements Statistic {

	@Override
	public void send() {
	}
}
