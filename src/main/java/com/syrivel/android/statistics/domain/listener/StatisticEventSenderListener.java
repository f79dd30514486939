package com.syrivel.android.statistics.domain.listener;

/**
 * Listener for statistic sending
 */
public interface StatisticEventSenderListener {
    /**
     * Successfully send the statistics to the ATouch backoffice
     */
    void onSuccessfullySendStat();

    /**
     * Fail to send statistics to the ATouch backoffice (e.g : no network...)
     */
    void onSendStatFailed();
}
