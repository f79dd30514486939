/*
 * Wraps a LoginProvider to send statistics around login and logout. Login sends "loginAttempt" and
 * then calls the wrapped login with a listener wrapper that reports success or failure. Logout
 * sends "logoutSuccess" before delegating. isLogged and canAccess pass straight through.
 */
package com.syrivel.android.statistics.infrastructure.decorator.login;

import android.content.Context;

import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;

public class StatisticLoginDecorated implements LoginProvider {
    /**
     * One builder serves this provider and every listener wrapper it creates. Each use sets action
     * and from again and none adds parameters, so every statistic carries only the current action
     * and "LoginModule".
     */
    private StatisticBuilder statisticBuilder;
    private final LoginProvider decoratedObject;

    public static final String LOGIN_ATTEMPT_ACTION = "loginAttempt";
    public static final String LOGOUT_SUCCESS_ACTION = "logoutSuccess";
    public static final String LOGIN_STAT_FROM = "LoginModule";

    public StatisticLoginDecorated(Context context, LoginProvider loginProvider) {
        this.decoratedObject = loginProvider;
        statisticBuilder = new StatisticBuilder(context);
    }

    @Override
    public void login(LoginListener listener) {
        Statistic loginStat = statisticBuilder
                .setAction(LOGIN_ATTEMPT_ACTION)
                .from(LOGIN_STAT_FROM)
                .build();
        loginStat.send();

        decoratedObject.login(new StatisticLoginListenerDecorated(statisticBuilder, listener));
    }

    @Override
    public void logout() {
        Statistic logoutStat = statisticBuilder
                .setAction(LOGOUT_SUCCESS_ACTION)
                .from(LOGIN_STAT_FROM)
                .build();
        logoutStat.send();

        // The logout statistic is already sent before the wrapped logout runs, whatever that
        // logout then does.
        decoratedObject.logout();
    }

    @Override
    public boolean isLogged() {
        return decoratedObject.isLogged();
    }

    @Override
    public boolean canAccess(String[] strings) {
        return decoratedObject.canAccess(strings);
    }
}
