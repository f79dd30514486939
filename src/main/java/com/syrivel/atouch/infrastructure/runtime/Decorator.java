package com.syrivel.atouch.infrastructure.runtime;

/**
 * Entry point of the Decorator API.
 */
public class Decorator {
    /**
     * Takes in parameters an object and starts a decoration chain to transform this object.
     * It is equivalent to calling the constructor of DecoratorAggregate as follow :
     * new DecoratorAggregate(object)
     *
     * @param object  : the object to transform.
     * @param <T>     : the Class of the object to transform.
     * @return        : the DecoratorAggregate allowing to continue the decoration chain.
     */
    public static <T> DecoratorAggregate<T> decorate(T object) {
        // Only creates the aggregate; no decorator runs until with or withImplementationsOf is
        // called.
        return new DecoratorAggregate<T>(object);
    }
}
