/*
 * Maps a method and its call arguments to the commands to run before the call.
 */
package com.syrivel.domain.commandresolver;

import com.syrivel.domain.command.Command;

import java.lang.reflect.Method;

/**
 * Resolves the commands to run before a method is called with the given arguments.
 */
public interface MethodCommandResolver {

    Iterable<Command> resolveCommands(Method method, Object... args);
}
