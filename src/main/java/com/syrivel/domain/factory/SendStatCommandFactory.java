/*
 * Makes the commands a stat-sending resolver returns: a no-op, or a command that sends one
 * statistic of a given type, name and extra data.
 */
package com.syrivel.domain.factory;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.service.data.EventStatType;

/**
 * Creates the commands a stat-sending method resolver runs.
 */
public interface SendStatCommandFactory {

    Command createNullCommand();

    Command createSendStatCommand(EventStatType type, String name, String extraData);
}
