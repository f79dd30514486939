package com.syrivel.android.statistics.domain.provider;

import com.syrivel.android.statistics.domain.state.StatisticsServiceState;

/**
 * Provider for StatisticsServiceState
 */
public interface StatisticsServiceStateProvider {

    /**
     * Get the current StatisticsServiceState
     * @return finds the current StatisticsServiceState.
     */
    StatisticsServiceState pullCurrentState();

    /**
     * Forces the new state to be the provided state. This new state can be accessed later with
     * pullCurrentState().
     * @param newState the new state to save.
     */
    void pushNewState(StatisticsServiceState newState);

}
