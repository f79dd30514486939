/*
 * Builds the ordered list of update commands to run by letting each registered command appender
 * add its commands to one shared list. The constructor creates a single command factory, listener
 * factory and logger factory and passes those same instances to a database appender and then a
 * file appender. resolveCommandsToApplyUpdate starts from an empty list on every call, so repeated
 * calls do not accumulate commands; what each appender adds is decided by its own appendTo.
 */
package com.syrivel.android.updater.service.infrastructure.command.resolver;

import android.content.Context;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.updater.service.infrastructure.command.appender.CommandAppender;
import com.syrivel.android.updater.service.infrastructure.command.appender.DatabaseCommandAppender;
import com.syrivel.android.updater.service.infrastructure.command.appender.FileUpdateCommandAppender;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateCommand;
import com.syrivel.android.updater.service.infrastructure.factory.CommandListenerFactory;
import com.syrivel.android.updater.service.infrastructure.factory.UpdateCommandFactory;

import java.util.ArrayList;
import java.util.List;

public class UpdateCommandResolver {

    /**
     * Appenders run in the order they sit in this list, which fixes the order of the resolved
     * commands.
     */
    private final List<CommandAppender> allAvailableCommandAppenders = new ArrayList<>();

    public UpdateCommandResolver( Context context) {
        UpdateCommandFactory updateCommandFactory = new UpdateCommandFactory();
        CommandListenerFactory listenerFactory    = new CommandListenerFactory(context);
        LoggerFactory loggerFactory               = new LoggerFactory();
        registerAllAvailableCommands(updateCommandFactory, context, listenerFactory, loggerFactory );
    }

    private void registerAllAvailableCommands(UpdateCommandFactory updateCommandFactory, Context context, CommandListenerFactory listenerFactory, LoggerFactory loggerFactory) {
        // Registered before the file appender, so any database commands come before file commands
        // in the resolved list.
        allAvailableCommandAppenders.add( new DatabaseCommandAppender(updateCommandFactory, context, listenerFactory, loggerFactory) );
        allAvailableCommandAppenders.add( new FileUpdateCommandAppender(updateCommandFactory, context, listenerFactory, loggerFactory) ) ;
    }

    public List<UpdateCommand> resolveCommandsToApplyUpdate() {
        List<UpdateCommand> currentCommandForContext = new ArrayList<>();
        // Each appender adds to the same list instead of returning its own, so later appenders see
        // what earlier ones added.
        for( CommandAppender availableCommandAppender  : allAvailableCommandAppenders )
            availableCommandAppender.appendTo( currentCommandForContext );

        return currentCommandForContext;
    }

}
