package com.syrivel.domain.proxy;

import com.syrivel.domain.command.Command;
import com.syrivel.domain.commandresolver.MethodCommandResolver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AnnotationInvocationHandler implements InvocationHandler {

	private Object wrappedObject;
	private MethodCommandResolver resolver;
	
	public AnnotationInvocationHandler(Object wrappedObject, MethodCommandResolver resolver) {
		this.wrappedObject = wrappedObject;
		this.resolver = resolver;
	}
	
	/**
	 * Wraps the instance in a dynamic proxy exposing only the contract interface, and typed as it;
	 * calls outside it are not reachable through the proxy.
	 */
	public static <U, T extends U> U 
	createProxy(T instance, Class<U> contract, MethodCommandResolver resolver) {
		ClassLoader classLoader = instance.getClass().getClassLoader();
		Class<?>[]  interfaces  = { contract };
		
		return (U)Proxy.newProxyInstance(classLoader, interfaces, new AnnotationInvocationHandler(instance, resolver));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		
		// Resolved commands run before the wrapped method, in resolver order; an exception from
		// one stops the call.
		Iterable<Command> commandsToExecute = resolver.resolveCommands(method, args);
		for(Command cmd : commandsToExecute)
			cmd.execute();
		
		// Exceptions from the target are rethrown unwrapped.
		try {
			return method.invoke(wrappedObject, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
