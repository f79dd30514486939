package com.syrivel.android.statistics.infrastructure.decorator.smartaction;

import com.syrivel.atouch.domain.smartaction.SmartActionFactory;
import com.syrivel.atouch.domain.smartaction.SmartActionFactoryDecorator;

/**
 * This SmartActionStatisticDecorator implements the decorate method of a SmartActionFactoryDecorator.
 * The objective of this class is for the SmartAction coming from the decorated SmartActionFactory
 * to be sent as a Statistic before executing the action.
 * This class returns a new SmartActionFactory with the new decorated behavior.
 **/
public class SmartActionStatisticDecorator implements SmartActionFactoryDecorator {

    /**
     * Returns a wrapping factory; only the actions listed as decorated there produce statistics.
     */
    @Override
    public SmartActionFactory decorate(SmartActionFactory factoryToDecorate) {
        return new DecoratedSmartActionFactory(factoryToDecorate);
    }
}
