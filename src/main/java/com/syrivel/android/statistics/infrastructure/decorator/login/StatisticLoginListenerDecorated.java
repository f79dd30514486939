/*
 * Wraps a LoginListener so that a login outcome reports "loginSuccess" or "loginFailure" with
 * source "LoginModule" before the call is passed on to the wrapped listener. It receives the
 * builder owned by StatisticLoginDecorated, so its setAction and from calls overwrite the values
 * the login attempt set on that same instance.
 */
package com.syrivel.android.statistics.infrastructure.decorator.login;

import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;

/**
 * LoginProviderListenerDecorated observe the event onSuccess and onError for sending statistics
 *
 * @see LoginListener
 */
public class StatisticLoginListenerDecorated implements LoginListener {
    private StatisticBuilder statisticBuilder;
    private final LoginListener decoratedListener;

    public static final String LOGIN_SUCCESS_ACTION = "loginSuccess";
    public static final String LOGIN_FAILURE_ACTION = "loginFailure";


    public StatisticLoginListenerDecorated(StatisticBuilder statisticBuilder, LoginListener decoratedListener) {
        this.statisticBuilder = statisticBuilder;
        this.decoratedListener = decoratedListener;
    }


    /**
     * Execute the decorated listener and send a statistic
     */
    @Override
    public void onSuccess() {
        // The statistic is sent first and the wrapped listener's callback runs after it; onError
        // keeps the same order.
        Statistic loginSuccessStat = statisticBuilder
                .setAction(LOGIN_SUCCESS_ACTION)
                .from(StatisticLoginDecorated.LOGIN_STAT_FROM)
                .build();

        loginSuccessStat.send();

        decoratedListener.onSuccess();
    }

    /**
     * Execute the decorated listener and send a statistic
     */
    @Override
    public void onError() {
        // Works like onSuccess but with the failure action. The source constant is taken from
        // StatisticLoginDecorated, so both classes report the same source.
        Statistic loginFailureStat = statisticBuilder
                .setAction(LOGIN_FAILURE_ACTION)
                .from(StatisticLoginDecorated.LOGIN_STAT_FROM)
                .build();

        loginFailureStat.send();

        decoratedListener.onError();
    }
}
