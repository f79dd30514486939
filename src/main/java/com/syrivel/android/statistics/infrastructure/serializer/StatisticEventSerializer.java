/*
 * Writes a batch of statistic events to a stream, signalling any failure by throwing.
 */
package com.syrivel.android.statistics.infrastructure.serializer;

import com.syrivel.android.statistics.domain.model.StatisticEvent;

import java.io.OutputStream;
import java.util.List;

public interface StatisticEventSerializer {
    void serialize(List<StatisticEvent> events, OutputStream outputStream) throws Exception;
}
