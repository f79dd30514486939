package com.syrivel.android.statistics.infrastructure.builder;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @see com.syrivel.atouch.infrastructure.android.statistic.Statistic
 */
public class StatisticBuilder {

    /**
     * Action and from default to empty strings, so a statistic built without them carries ""
     * rather than null.
     */
    private String action = "";
    private String from = "";
    /**
     * Parameters keep their insertion order and are never cleared, so reusing one builder keeps
     * adding to the same list across build() calls.
     */
    private List<String> parameters = new ArrayList<String>();
    private Context context;

    /**
     * StatisticBuilder's constructor
     */
    public StatisticBuilder(Context context) {
        this.context = context;
    }

    /**
     * Set the action to the Statistic
     *
     * @param action Action
     * @return Current's object instance
     */
    public StatisticBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Set the from into Statistic
     *
     * @param from The from of the statistic
     * @return Current's object instance
     */
    public StatisticBuilder from(String from) {
        this.from = from;
        return this;
    }

    /**
     * Set the from into Statistic using the current page
     *
     * @return Current's object instance
     */
    public StatisticBuilder fromCurrentPage() {
        // The application context must be an ATouchApplication, or this cast throws
        // ClassCastException.
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        String from = application.getCurrentPageId();

        return this.from(from);
    }

    /**
     * Add a string parameter the Statistic to send
     *
     * @param parameter The parameter of the statistic
     * @return Current's object instance
     */
    public StatisticBuilder withParameter(String parameter) {
        // Duplicates and nulls are kept as given.
        parameters.add(parameter);
        return this;
    }


    /**
     * Add parameter to the Statistic alias method for withParameter
     *
     * @param parameter The parameter of the statistic
     * @return Current's object instance
     */
    public StatisticBuilder andParameter(String parameter) {
        parameters.add(parameter);
        return this;
    }

    /**
     * Create the Statistic object which is ready to be sent
     *
     * @return A statistic instance
     */
    public Statistic build() {
        // The factory implementation is looked up on every build() call. Builder state is passed
        // as it is at that moment, and the list is copied into a new array.
        StatisticsFactory statisticsFactory = PluginFactory.loadSingleImplementationOf(StatisticsFactory.class);
        return statisticsFactory.createStatistic(context, action, from, parameters.toArray(new String[]{}));
    }
}
