package com.syrivel.android.statistics.domain.presenter;

import com.syrivel.android.statistics.domain.listener.StatisticEventSenderListener;
import com.syrivel.android.statistics.domain.model.StatisticEvent;
import com.syrivel.android.statistics.domain.provider.StatisticEventProvider;
import com.syrivel.android.statistics.domain.provider.StatisticsServiceStateProvider;
import com.syrivel.android.statistics.domain.sender.DelayedPushRequestSender;
import com.syrivel.android.statistics.domain.sender.StatisticEventSender;
import com.syrivel.android.statistics.domain.state.StatisticsServiceState;

import java.util.List;

/**
 * Presenter for the statistic service. It's used to decide whether we should send statistics now or
 * later, if we should send the statistics we have stored or not, etc.
 */
public class StatisticsServicePresenter {

    private StatisticsServiceStateProvider stateProvider;
    private StatisticEventProvider eventProvider;
    private DelayedPushRequestSender requestSender;
    private StatisticEventSender statisticEventSender;

    public StatisticsServicePresenter(StatisticsServiceStateProvider stateProvider,
                                      StatisticEventProvider eventProvider,
                                      DelayedPushRequestSender requestSender,
                                      StatisticEventSender statisticEventSender) {
        this.stateProvider = stateProvider;
        this.eventProvider = eventProvider;
        this.requestSender = requestSender;
        this.statisticEventSender = statisticEventSender;
    }

    /**
     * When a new statistic event is received, we use the service's latest state to perform different
     * actions.
     * @param newEvent the new event we received
     */
    public void onReceiveNewEvent(StatisticEvent newEvent) {
        // The event is stored before the state is read, so it is included if a push happens right
        // now.
        eventProvider.pushStat(newEvent);
        StatisticsServiceState statisticsServiceState = stateProvider.pullCurrentState();

        // In PENDING_TO_PUSH nothing is done here; the event waits for the alarm already
        // scheduled.
        if (statisticsServiceState.equals(StatisticsServiceState.READY_TO_PUSH_STATS)) {
            pushAllStat();
        } else if (statisticsServiceState.equals(StatisticsServiceState.IDLE)) {
            // The state moves to pending before the alarm is set, so later events in this window
            // do not schedule another alarm.
            stateProvider.pushNewState(StatisticsServiceState.PENDING_TO_PUSH);
            requestSender.sendDelayedPushRequest();
        }
    }

    /**
     * When a request to push the stats is received, we send them right away.
     */
    public void onReceivedPushRequest() {
        // Marking ready first means events arriving during the send trigger their own push.
        stateProvider.pushNewState(StatisticsServiceState.READY_TO_PUSH_STATS);
        pushAllStat();
    }

    private void pushAllStat() {
        List<StatisticEvent> statsToSend = eventProvider.pullAllStat();
        StatisticEventSenderListener listener = createSenderListener(statsToSend);
        statisticEventSender.sendStatistics(statsToSend, listener);
    }

    private StatisticEventSenderListener createSenderListener(final List<StatisticEvent> sentStats) {
        StatisticEventSenderListener listener = new StatisticEventSenderListener() {
            @Override
            public void onSuccessfullySendStat() {
                // Only the sent stats are flushed, and only after a successful send: a failed send
                // keeps them for retry, and events stored during the send stay.
                eventProvider.flushStats(sentStats);
                stateProvider.pushNewState(StatisticsServiceState.IDLE);
            }

            @Override
            public void onSendStatFailed() {
                // Should try to re-send statistics later. Let's do it.
                stateProvider.pushNewState(StatisticsServiceState.READY_TO_PUSH_STATS);
                // Stays READY_TO_PUSH_STATS, so a new event also triggers an immediate retry
                // before the alarm fires.
                requestSender.sendDelayedPushRequest();
            }
        };
        return listener;
    }
}
