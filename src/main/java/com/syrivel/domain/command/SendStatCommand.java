/*
 * Holds everything needed to send one event statistic and sends it only when executed, so it can
 * be queued through a CommandRunner.
 */
package com.syrivel.domain.command;

import com.syrivel.domain.service.EventStatSender;
import com.syrivel.infrastructure.android.service.data.EventStatType;

/**
 * Sends one event statistic through the given sender when executed.
 */
public class SendStatCommand implements Command {

    /**
     * The sender is used only in execute.
     */
    private EventStatSender sender;
    private EventStatType type;
    private String name;
    private String extraData;

    public SendStatCommand(EventStatSender sender, EventStatType type, String name, String extraData) {
        this.sender = sender;
        this.type = type;
        this.name = name;
        this.extraData = extraData;
    }

    @Override
    public void execute() {
        // Sends again on every execute; nothing stops a repeat.
        sender.sendEventStat(type, name, extraData);
    }
}
