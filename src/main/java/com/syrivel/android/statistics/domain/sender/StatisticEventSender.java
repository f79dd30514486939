package com.syrivel.android.statistics.domain.sender;

import com.syrivel.android.statistics.domain.listener.StatisticEventSenderListener;
import com.syrivel.android.statistics.domain.model.StatisticEvent;

import java.util.List;

/**
 * Sender for a list of StatisticEvent to the ATouch backoffice
 */
public interface StatisticEventSender {
    /**
     * Sends a list of StatisticEven to the ATouch backoffice.
     *
     * @param statsToSend the list of StatisticEvent to send to the ATouch backoffice
     * @param senderListener the listener for signaling the mission success or failure.
     */
    void sendStatistics(List<StatisticEvent> statsToSend, StatisticEventSenderListener senderListener);
}
