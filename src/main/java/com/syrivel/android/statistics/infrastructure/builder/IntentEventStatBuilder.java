/*
 * Turns an Intent carrying stat extras into a StatisticEvent. The action fields come from the
 * Intent's extras, the event time is taken when the conversion runs, and the device, app, session
 * and user values are read from StatisticsPreferences. The public key constants are the extra
 * names a sender must use. The preferences instance is injected once and read again on every
 * build.
 */
package com.syrivel.android.statistics.infrastructure.builder;

import android.content.Intent;

import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.android.statistics.domain.model.StatisticEvent;
import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @see com.syrivel.android.statistics.infrastructure.builder.EventStatBuilder
 */
public class IntentEventStatBuilder implements EventStatBuilder<Intent> {
    /**
     * Extra keys read by build. An Intent lacking any of them yields null for that field, since
     * getStringExtra returns null for an absent key.
     */
    public static final String PARAM_STAT_ACTION = "stat_action";
    public static final String PARAM_STAT_ACTION_PARAM_1 = "stat_action_parameter_1";
    public static final String PARAM_STAT_ACTION_PARAM_2 = "stat_action_parameter_2";
    public static final String PARAM_STAT_ACTION_FROM = "stat_action_from";
    private SimpleDateFormat formatter = SimpleDateFormatCache.getSQLDateFormat();
    private StatisticsPreferences prefs;

    /**
     * IntentEventStatBuilder's constructor
     *
     * @param prefs Instance of Statistics's preferences
     */
    public IntentEventStatBuilder(StatisticsPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * @param serviceIntent Intent to convert into StatisticEvent
     * @return Instance of StatisticEvent
     * @see com.syrivel.android.statistics.infrastructure.builder.EventStatBuilder
     */
    @Override
    public StatisticEvent build(Intent serviceIntent) {
        StatisticEvent action = new StatisticEvent();

        action.setAction(serviceIntent.getStringExtra(PARAM_STAT_ACTION));
        action.setActionParameter1(serviceIntent.getStringExtra(PARAM_STAT_ACTION_PARAM_1));
        action.setActionParameter2(serviceIntent.getStringExtra(PARAM_STAT_ACTION_PARAM_2));
        action.setActionFrom(serviceIntent.getStringExtra(PARAM_STAT_ACTION_FROM));

        // The event time is the moment build runs, formatted with the cached SQL date pattern; the
        // Intent carries no time of its own.
        action.setEventTime(formatter.format(Calendar.getInstance().getTime()));

        // These values are read from preferences as they stand when build runs, so a later change
        // in preferences only affects events converted after it.
        action.setInternetAccessType(prefs.getInternetAccessType());
        action.setApplicationVersion(prefs.getApplicationVersionName());
        action.setApplicationVersionNumber(prefs.getApplicationVersionCode());
        action.setLocale(prefs.getUserLocale());
        action.setSessionId(prefs.getSessionId());
        action.setDeviceOsVersion(prefs.getDeviceOs());
        action.setUserId(prefs.getUserId());

        return action;
    }
}
