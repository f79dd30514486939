package com.syrivel.android.statistics.domain.state;

/**
 * State of the statistic service. We can actually be in 1 of 3 states. It's used to decide how to
 * act when a statistic event is received.
 */
public enum StatisticsServiceState {
    /**
     * IDLE state means that we have no statistics to send.
     */
    IDLE,

    /**
     * PENDING_TO_PUSH state means that we have statistics to send, but we are waiting for an
     * alarm.set(...) to fire push alarm so the statistics are sent.
     */
    PENDING_TO_PUSH,

    /**
     * READY_TO_PUSH_STAT means that we have statistics to send and that pretty much we should send
     * them as soon as possible.
     */
    READY_TO_PUSH_STATS;

    /**
     * Falls back to defaultValue for unknown names; a null value throws NullPointerException,
     * which is not caught.
     */
    public static StatisticsServiceState valueOf(String value, StatisticsServiceState defaultValue) {
        try {
            return valueOf(value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
