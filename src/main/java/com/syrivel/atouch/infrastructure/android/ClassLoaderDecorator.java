/*
 * Wraps another ClassLoader, delegating class loading unchanged but rewriting every
 * "META-INF/services" part of a resource path to "assets/services", so service-descriptor lookups
 * such as ServiceLoader's read from the assets folder instead.
 */
package com.syrivel.atouch.infrastructure.android;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

/**
 * Class that can be use to load resources from hard coded directory.
 */
public class ClassLoaderDecorator extends ClassLoader {

    private final ClassLoader classLoader;

    public ClassLoaderDecorator(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        return this.classLoader.loadClass(className);
    }

    @Override
    public Enumeration<URL> getResources(String resourceName) throws IOException {
        String newPathName = resourceName.replaceAll("META-INF/services", "assets/services");
        return classLoader.getResources(newPathName);
    }

}
