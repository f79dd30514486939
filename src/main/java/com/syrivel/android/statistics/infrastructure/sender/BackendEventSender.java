/*
 * Turns a list of statistic events into text through the injected serializer and uploads it to a
 * remote statistics service on a new low-priority thread. sendStatistics serializes into an
 * in-memory buffer, decodes it as UTF-8 and hands the text to pushEvents, which wraps it in an
 * EventScheduler and starts the thread. The listener hears onSendStatFailed at once if serializing
 * or decoding throws. Otherwise it hears later, from the worker thread, either
 * onSuccessfullySendStat or onSendStatFailed, depending on the service call. sendStatistics
 * returns before the upload finishes.
 */
package com.syrivel.android.statistics.infrastructure.sender;

import android.content.Context;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.statistics.domain.listener.StatisticEventSenderListener;
import com.syrivel.android.statistics.domain.model.StatisticEvent;
import com.syrivel.android.statistics.domain.sender.StatisticEventSender;
import com.syrivel.android.statistics.infrastructure.serializer.StatisticEventSerializer;
import com.syrivel.atouch.infrastructure.webservice.WebServiceFactory;
import com.syrivel.webservice.api.service.StatReportService;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.util.List;

public class BackendEventSender implements StatisticEventSender {

    /**
     * Prefix that turns the payload into a form-style data field; run prepends it just before the
     * service call.
     */
    private static final String PARAM_DATA = "data=";
    private Context context;
    private StatisticEventSerializer statisticEventSerializer;

    public BackendEventSender(Context context, StatisticEventSerializer statisticEventSerializer) {
        this.context = context;
        this.statisticEventSerializer = statisticEventSerializer;
    }

    @SuppressWarnings("deprecation")
    private boolean pushEvents(String eventsData, StatisticEventSenderListener listener) {
        // Reports only whether the worker thread could be built and started; the upload result
        // reaches the listener from run instead.
        boolean success = true;
        try {
            EventScheduler scheduler = new EventScheduler(eventsData, listener);
            Thread thread = new Thread(scheduler);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } catch (Throwable t) {
            success = false;
        }
        return success;
    }

    @Override
    public void sendStatistics(List<StatisticEvent> eventList, StatisticEventSenderListener listener) {
        try {
            ByteArrayOutputStream outputData = new ByteArrayOutputStream();
            statisticEventSerializer.serialize(eventList, outputData);
            pushEvents(outputData.toString("UTF-8"), listener);
        } catch (Exception e) {
            listener.onSendStatFailed();
        }
    }

    /**
     * Worker for one batch. The service client is created in the constructor, so on the caller's
     * thread, while the network call and both listener callbacks happen in run on the new thread.
     */
    private static class EventScheduler implements Runnable {
        private String data;
        private final StatisticEventSenderListener listener;
        private WebServiceFactory webServiceFactory;

        public EventScheduler(String data, StatisticEventSenderListener listener) {
            this.data = data;
            this.listener = listener;
            this.webServiceFactory = new WebServiceFactory();
            this.statSenderService = webServiceFactory.newStatReportService();
        }

        StatReportService statSenderService;


        @Override
        public void run() {
            try {
                data = PARAM_DATA + data;
                statSenderService.reportStats(data);
                listener.onSuccessfullySendStat();
            } catch (SocketTimeoutException e) {
                Logger.getLogger().w(BackendEventSender.class, "Timeout message when sending events");
                listener.onSendStatFailed();
            } catch (Throwable t) {
                Logger.getLogger().w(BackendEventSender.class, "Unable to send the messages (" + data);
                listener.onSendStatFailed();
            }
        }
    }
}
