/*
 * Contract for a statistic that is sent on request.
 */
package com.syrivel.atouch.infrastructure.android.statistic;

/**
 * A statistic ready to be recorded.
 */
public interface Statistic {
	void send();
}
