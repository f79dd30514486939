/*
 * Holds an ordered list of plugin implementations of one interface, with proxies that send a call
 * to every implementation, filtered or decorated copies, and first-element access. The interface
 * Class is kept because the proxies must implement it and first() names it in its error. Derived
 * collections are new instances.
 */
package com.syrivel.atouch.infrastructure.runtime;

import com.syrivel.atouch.domain.reactive.lambda.Accumulator;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImplementationCollection<T> implements Iterable<T>
{
	private final List<T> implementations;
	private final Class<?> klazz;
	
	ImplementationCollection(final List<T> implementations,final Class<?> klazz)
	{
		this.implementations = implementations;
		this.klazz = klazz;
	}
	@SuppressWarnings("unchecked")
	public T each()
	{
		// Any method called on the proxy, including toString, equals and hashCode, runs on every
		// implementation in list order; results are dropped and null is returned, so a method with
		// a primitive return type fails through the proxy. An exception from one implementation
		// ends the loop before the rest run.
		return (T) Proxy.newProxyInstance(ImplementationCollection.class.getClassLoader(), new Class[] { klazz }, new InvocationHandler()
		{
			@Override
			public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable
			{
				for (T implementation : implementations) 
				{
					method.invoke(implementation, args);
				}
				return null;
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	public <U> T each(final Accumulator<U> zero)
	{
		return (T) Proxy.newProxyInstance(ImplementationCollection.class.getClassLoader(), new Class[] { klazz }, new InvocationHandler()
		{

			@Override
			public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable
			{
				// Each proxy call restarts from zero and folds every result through add, then
				// returns total(); with an empty list that is zero.total().
				Accumulator<U> acc = zero;
				U result;
				for (T implementation : implementations)
				{
					result = (U) method.invoke(implementation, args);
					acc = acc.add(result);
				}
				return acc.total();
			}
		});
	}
	
	public ImplementationCollection<T> decorateWith(final Class<? extends ObjectDecorator<T>> decoratorKlazz)
	{
		ArrayList<T> decoratedImplementations = new ArrayList<T>();
		for (T implementation : implementations)
		{
			// Each implementation gets its own decorator chain, because withImplementationsOf
			// loads fresh decorator instances on every call.
			decoratedImplementations.add(Decorator.decorate(implementation).withImplementationsOf(decoratorKlazz));	
		}
		return new ImplementationCollection<T>(decoratedImplementations,klazz);
	}
	
	@Override
	public Iterator<T> iterator() 
	{
		return implementations.iterator();
	}
 
	public T first() 
	{
			if(implementations.isEmpty())
			{
				throw new RuntimeException("CRITICAL ERROR : Cannot found any implementation of [" + klazz.getName() + "]");
			}
			return implementations.get(0);
	}
	
	public T first(T defaultValue) 
	{
		return (!implementations.isEmpty()) ? implementations.get(0) : defaultValue;
	}
	
	public ImplementationCollection<T> select(SelectFunction<T> function)
	{
		ArrayList<T> implementations = new ArrayList<T>();
		for (T implementation : this.implementations)
		{
			if(function.select(implementation))
			{
				implementations.add(implementation);
			}
		}
		return new ImplementationCollection<T>(implementations,klazz);
	}
}
