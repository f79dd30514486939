package com.syrivel.android.statistics.domain.provider;

import com.syrivel.android.statistics.domain.model.StatisticEvent;

import java.util.List;

/**
 * Provider for all StatisticEvents.
 */
public interface StatisticEventProvider {
    /**
     * Saves a StatisticEvent.
     * @param statisticEvent the StatisticEvent to store
     */
    void pushStat(StatisticEvent statisticEvent);

    /**
     * Get all the stored StatisticEvent.
     * @return the list of stored StatisticEvent
     */
    List<StatisticEvent> pullAllStat();

    /**
     * Remove all the stored StatisticEvent.
     */
    void flushAllStats();

    /**
     * Remove the given StatisticEvents, as pulled, once they are sent; events stored after the pull stay.
     * @param sentStats the sent StatisticEvent
     */
    void flushStats(List<StatisticEvent> sentStats);
}
