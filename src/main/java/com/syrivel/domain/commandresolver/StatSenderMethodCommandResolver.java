/*
 * Turns a call to an annotated method into stat commands. Without an EventStat annotation,
 * resolveCommands returns the factory's null command. With one, it finds the arguments marked
 * Param1 and Param2 and builds a single send-stat command from the annotation's type and those two
 * values.
 */
package com.syrivel.domain.commandresolver;

import com.syrivel.domain.annotation.EventStat;
import com.syrivel.domain.annotation.Param1;
import com.syrivel.domain.annotation.Param2;
import com.syrivel.domain.command.Command;
import com.syrivel.domain.factory.SendStatCommandFactory;
import com.syrivel.infrastructure.android.service.data.EventStatType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Class to handle stat sender
 * 
 * 
 */
public class StatSenderMethodCommandResolver implements MethodCommandResolver {

	private SendStatCommandFactory factory;

	public StatSenderMethodCommandResolver(SendStatCommandFactory factory) {
		this.factory = factory;
	}

	/**
	 * Always returns a one-element list.
	 */
	public Iterable<Command> resolveCommands(Method method, Object... args) {
		List<Command> commands;
		EventStat eventStat = method.getAnnotation(EventStat.class);

		if (eventStat == null) {
			commands = Arrays.asList(factory.createNullCommand());
		} else {
			Annotation[][] parametersAnnotations = method
					.getParameterAnnotations();
			EventStatType type;

			String param1;
			String param2;
			type = eventStat.type();
			param1 = resolveParameterValue(parametersAnnotations,
					Param1.class, args);
			param2 = resolveParameterValue(parametersAnnotations,
					Param2.class, args);

			commands = Arrays.asList(factory.createSendStatCommand(
					type, param1, param2));
		}

		return commands;
	}

	/**
	 * Resolve parameter value
	 * 
	 * @param parametersAnnotations
	 * @param annotation
	 * @param args
	 * @return
	 */
	public String resolveParameterValue(Annotation[][] parametersAnnotations,
			Class<?> annotation, Object[] args) {
		// Parameters are scanned in order, and scanning stops once a value is non-empty. For
		// m(@Param1 String a, @Param2 int b) called with ("x", 3), Param1 gives "x" and Param2
		// gives "3". A marked parameter with no matching argument gives "", and so does a missing
		// annotation.
		String paramValue = "";
		for (int i = 0; (i != parametersAnnotations.length)
				&& paramValue.equals(""); i++) {
			Annotation[] paramAnnots = parametersAnnotations[i];
			for (Annotation paramAnnot : paramAnnots) {
				if (paramAnnot.annotationType().equals(annotation)) {
					if (i < args.length) {
						paramValue = args[i].toString();
					} else {
						paramValue = "";
					}
				}
			}
		}
		return paramValue;
	}
}
