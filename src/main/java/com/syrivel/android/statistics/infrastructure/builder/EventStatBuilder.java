/*
 * Defines how a source object is turned into a StatisticEvent.
 */
package com.syrivel.android.statistics.infrastructure.builder;

import com.syrivel.android.statistics.domain.model.StatisticEvent;

public interface EventStatBuilder<T> {
    StatisticEvent build(T object);
}
