/*
 * Builds Command objects for statistics reporting: either a do-nothing command, or a send command
 * that carries an event type, a name and extra data to the one EventStatSender given at
 * construction, which every send command built here shares.
 */
package com.syrivel.domain.factory;

import com.syrivel.domain.command.Command;
import com.syrivel.domain.command.NullCommand;
import com.syrivel.domain.command.SendStatCommand;
import com.syrivel.domain.service.EventStatSender;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public class MethodCommandFactory implements SendStatCommandFactory {

    private EventStatSender sender;

    public MethodCommandFactory(EventStatSender sender) {
        this.sender = sender;
    }

    @Override
    public Command createNullCommand() {
        return new NullCommand();
    }

    @Override
    public Command createSendStatCommand(EventStatType type, String name, String extraData) {
        // Each call makes a new command and passes the same sender reference, so all commands made
        // here report through one sender.
        return new SendStatCommand(sender, type, name, extraData);
    }

}
