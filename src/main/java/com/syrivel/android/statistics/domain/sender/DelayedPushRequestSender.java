package com.syrivel.android.statistics.domain.sender;

/**
 * Sender for a delayed request for pushing statistics to the ATouch backoffice
 */
public interface DelayedPushRequestSender {
    /**
     * Send a signal so a delayed request for pushing statistics will occur later.
     */
    void sendDelayedPushRequest();
}
