/*
 * Records one statistic by starting StatisticsService with an intent whose extras hold the action,
 * its origin and two parameters. send only hands the intent to the system and returns. Because the
 * intent has no push action and no push extra, the service treats it as a new event rather than a
 * push request.
 */
package com.syrivel.android.statistics.infrastructure.sender;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.statistics.infrastructure.service.StatisticsService;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;

public class IntentStatisticSender implements Statistic {

    private final Context context;
    private final String action, from, param1, param2;

    public IntentStatisticSender(Context context, String action, String from, String param1, String param2) {
        this.context = context;
        this.action = action;
        this.from = from;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public void send() {
        Intent intent = new Intent(context, StatisticsService.class);
        intent.putExtra("stat_action", action);
        intent.putExtra("stat_action_from", from);
        intent.putExtra("stat_action_parameter_1", param1);
        intent.putExtra("stat_action_parameter_2", param2);
        context.startService(intent);
    }
}
