/*
 * Assembles the statistics command resolver for a context: a StatSenderService built on that
 * context feeds a MethodCommandFactory, which the StatSenderMethodCommandResolver wraps and
 * returns as a plain MethodCommandResolver.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Context;

import com.syrivel.android.core.service.StatSenderService;
import com.syrivel.domain.commandresolver.MethodCommandResolver;
import com.syrivel.domain.commandresolver.StatSenderMethodCommandResolver;
import com.syrivel.domain.factory.MethodCommandFactory;
import com.syrivel.domain.factory.SendStatCommandFactory;

public class MethodCommandResolverFactory {

    public static MethodCommandResolver createStatSenderCommandResolver(Context context){
        StatSenderService statisticService = new StatSenderService(context);
        // The factory is typed as SendStatCommandFactory when it is handed to the resolver.
        SendStatCommandFactory factory= new MethodCommandFactory(statisticService);
        StatSenderMethodCommandResolver commandFactory = new StatSenderMethodCommandResolver(factory);
        return commandFactory;
    }
}
