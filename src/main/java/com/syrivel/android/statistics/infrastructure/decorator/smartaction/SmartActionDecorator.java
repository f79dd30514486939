/*
 * Action wrapper that, on each execution, builds a statistic from the current page with its fixed
 * action name and parameter, sends it, and only then runs the wrapped action. Both execute
 * overloads follow this order, so the statistic is recorded even if the wrapped action then fails.
 */
package com.syrivel.android.statistics.infrastructure.decorator.smartaction;

import android.content.Context;
import android.os.Bundle;

import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.atouch.domain.smartaction.SmartAction;

class SmartActionDecorator implements SmartAction {

    private final SmartAction decoratedSmartAction;
    private final String parameter;
    private final String actionName;

    SmartActionDecorator(SmartAction decoratedSmartAction, String parameter, String actionName) {
        this.decoratedSmartAction = decoratedSmartAction;
        this.parameter = parameter;
        this.actionName = actionName;
    }

    @Override
    public void execute(Context context) {
        new StatisticBuilder(context)
                .setAction ( actionName )
                .fromCurrentPage ( )
                .withParameter ( parameter )
                .build ()
                .send();

        // Runs after the send, so an exception while sending stops the wrapped action from
        // executing.
        decoratedSmartAction.execute(context);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        // The statistic is sent as in the single-argument execute, then the wrapped action
        // receives the Bundle.
        new StatisticBuilder(context)
                .setAction ( actionName )
                .fromCurrentPage ( )
                .withParameter ( parameter )
                .build ()
                .send();

        decoratedSmartAction.execute(context, extras);
    }
}
