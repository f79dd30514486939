/*
 * Sends one statistic per call, made of a type, an event id and an extra string.
 */
package com.syrivel.domain.service;

import com.syrivel.infrastructure.android.service.data.EventStatType;

/**
 * Sends an event statistic.
 */
public interface EventStatSender {

    void sendEventStat(EventStatType type, String eventId, String eventExtra);
}
