/*
 * Method annotation kept at run time, so reflection can read the EventStatType of the statistic to
 * send while a call is made.
 */
package com.syrivel.domain.annotation;

import com.syrivel.infrastructure.android.service.data.EventStatType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose call sends an event statistic of the given type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventStat {

    EventStatType type();
}
