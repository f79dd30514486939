package com.syrivel.atouch.infrastructure.runtime;

/**
 * Allows to handle the decoration of an object by a set of user-defined ObjectDecorator
 *
 * @param <T> : the Class of the object that can be decorated.
 */
public class DecoratorAggregate<T> {
    /* The object to decorate, it is this component that will be updated when calling withImplementationsOf. */
    private T objectToDecorate;

    DecoratorAggregate(T objectToDecorate)
    {
        this.objectToDecorate = objectToDecorate;
    }

    /**
     * This method creates an aggregation call of concrete implementation of the given interface with the defined objectToDecorate.
     * During the execution of the given method, it will call all decorate method of all implementation of the ObjectDecorator to
     * return a decorating passed as parameter.
     *
     * @param decoratorKlazz : the ObjectDecorator Class object use to load all its implementation though the ServiceLoader.
     * @return : the object decorated.
     */
    public T withImplementationsOf(Class<? extends ObjectDecorator<T>> decoratorKlazz)
    {
        /* We call the PluginFactory.loadImplementationsOf to load all implementation of the ObjectDecorator class and decorate it one after
        * another the object to decorate.
        * it returns the decorated object as an output. */
        for (ObjectDecorator<T> decorator : PluginFactory.loadImplementationsOf(decoratorKlazz))
            objectToDecorate = decorator.decorate(objectToDecorate);
        return objectToDecorate;
    }

    /**
     * This method allows to transform the object to decorate using a specified ObjectDecorator implementation passed as a parameter.
     *
     * @param decoratorFactory : the ObjectDecorator implementation instance to apply on the object we transform.
     * @return : the object decorated.
     */
    public T with(ObjectDecorator<T> decoratorFactory)
    {
        // Unlike withImplementationsOf, the stored object is not updated, so repeated calls each
        // decorate the original.
        return decoratorFactory.decorate(objectToDecorate);
    }
}
