/*
 * Builds the application's plugin factories by loading implementations through PluginFactory and
 * wrapping them with decorators that are also loaded as plugins. Most methods decorate every
 * loaded implementation and then return either all of them or only the first. The null geolocation
 * and QR code factory methods instead start from a fixed base object, so they still work when no
 * implementation is installed.
 */
package com.syrivel.atouch.infrastructure.runtime;

import com.syrivel.android.gui.qrcode.response.QrCodeResponseDefaultFactory;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceFactory;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceFactoryDecorator;
import com.syrivel.atouch.domain.login.LoginProviderFactory;
import com.syrivel.atouch.domain.qrcode.QrCodeResponseResolverFactory;
import com.syrivel.atouch.domain.smartaction.SmartActionFactory;
import com.syrivel.atouch.domain.smartaction.SmartActionFactoryDecorator;
import com.syrivel.atouch.infrastructure.android.decorator.LoginProviderFactoryDecorator;
import com.syrivel.atouch.infrastructure.android.decorator.QrCodeResponseStrategyFactoryDecorator;

public abstract class PluginAbstractFactory {

    public static GeolocationServiceFactory newNullGeolocationService() {
        ImplementationCollection<GeolocationServiceFactoryDecorator> implementations = PluginFactory.implementationsOf(GeolocationServiceFactoryDecorator.class);
        // Each decorator wraps the previous result: with decorators A then B the result is
        // B.decorate(A.decorate(NULL)), and with no decorators NULL itself is returned.
        GeolocationServiceFactory factory = GeolocationServiceFactory.NULL;
        for (GeolocationServiceFactoryDecorator implementation : implementations)
            factory = implementation.decorate(factory);
        return factory;
    }

    public static GeolocationServiceFactory newGeoLocationService() {
        return loadUniqueInstance(GeolocationServiceFactory.class, GeolocationServiceFactoryDecorator.class);
    }

    public static LoginProviderFactory newLoginProvider() {
        return loadUniqueInstance(LoginProviderFactory.class, LoginProviderFactoryDecorator.class);
    }

    public static SmartActionFactory newSmartActionFactory() {
        return loadUniqueInstance(SmartActionFactory.class, SmartActionFactoryDecorator.class);
    }

    public static Iterable<QrCodeResponseResolverFactory> loadQrCodeResponseResolverFactory() {
        return loadAllInstance(QrCodeResponseResolverFactory.class, QrCodeResponseStrategyFactoryDecorator.class);
    }

    public static QrCodeResponseResolverFactory newQrCodeResponseResolverFactory() {
        // Decorates this built-in default, so the result never depends on a
        // QrCodeResponseResolverFactory plugin being installed.
        QrCodeResponseResolverFactory defaultFactory = new QrCodeResponseDefaultFactory();
        return Decorator.decorate(defaultFactory).withImplementationsOf(QrCodeResponseStrategyFactoryDecorator.class);
    }

    private static <T> T loadUniqueInstance(Class<T> klazz, Class<? extends ObjectDecorator<T>> decoratorKlazz)
    {
        // Throws a RuntimeException when no implementation is found; every implementation is
        // decorated before the first one is taken.
        return loadAllInstance(klazz, decoratorKlazz).first();
    }

    private static <T> ImplementationCollection<T> loadAllInstance(Class<T> klazz, Class<? extends ObjectDecorator<T>> decoratorKlazz)
    {
        return PluginFactory.implementationsOf(klazz).decorateWith(decoratorKlazz);
    }

}
