/*
 * Finds plugin implementations with ServiceLoader, using this class's loader or the thread context
 * loader wrapped in ClassLoaderDecorator. It turns the lazy provider iterator into what callers
 * need: the first provider or an exception, the first provider or a NULL object, or a list of all
 * providers. Each call builds a new ServiceLoader, so providers are created again every time,
 * except intent decorators, which are kept in a static field after the first load.
 */
package com.syrivel.atouch.infrastructure.runtime;

import com.syrivel.atouch.domain.crashreport.CrashReporterFactory;
import com.syrivel.atouch.domain.smartaction.SmartActionConverterFactory;
import com.syrivel.atouch.domain.survey.FirstTimeSurveyFactory;
import com.syrivel.atouch.infrastructure.android.ClassLoaderDecorator;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;
import com.syrivel.atouch.infrastructure.android.preference.PreferenceBuilderFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Tool class to load Plugin factories
 */
public class PluginFactory
{

	/**
	 * Null until createAllIntentDecorator first runs; after that it holds the list loaded then,
	 * even if that list is empty.
	 */
	private static Iterable<IntentDecorator> intentInterceptors;

	public static FirstTimeSurveyFactory createFirstTimeSurveyFactory()
	{
		return newInstance(PluginFactory.<FirstTimeSurveyFactory> loadImplementations(FirstTimeSurveyFactory.class), FirstTimeSurveyFactory.NULL);
	}
	
  /**
   * Loads the intent decorators once and caches them.
   */
  public static Iterable<IntentDecorator> createAllIntentDecorator()
  {
	if(intentInterceptors != null)
	{
		return intentInterceptors;
	}
	else
	{
		intentInterceptors =  getInstances(PluginFactory.<IntentDecorator> loadImplementations(IntentDecorator.class));
		return intentInterceptors;
	}    
  }

  public static CrashReporterFactory createCrashReporterFactory()
  {
    final Iterator<CrashReporterFactory> factories = loadImplementations(CrashReporterFactory.class);
    // Which provider comes first follows the order in which the class loader returns the service
    // configuration entries.
    return newInstance(factories, CrashReporterFactory.NULL);

  }

  public static List<PreferenceBuilderFactory> createPreferenceBuilderFactories()
  {
    final Iterator<PreferenceBuilderFactory> factories = loadImplementations(PreferenceBuilderFactory.class);
    return getInstances(factories);
  }

  public static ImageResourceProviderFactory createImageResourceProviderFactory()
  {
    return getUniqueInstance(loadImplementations(ImageResourceProviderFactory.class), ImageResourceProviderFactory.class);

  }

  public static SmartActionConverterFactory newSmartActionUriConverter()
  {
    return newInstance(PluginFactory.<SmartActionConverterFactory> loadImplementations(SmartActionConverterFactory.class), SmartActionConverterFactory.NULL);
  }

  // Following area is the generic API
  public static <T> T loadSingleImplementationOf(final Class<T> klazz)
  {
    return getUniqueInstance(PluginFactory.<T> loadImplementations(klazz), klazz);
  }

  public static <T> T loadSingleImplementationOf(final Class<T> klazz, T defaultValue)
  {
    final Iterator<T> implementations = PluginFactory.<T> loadImplementations(klazz);
    return (implementations.hasNext()) ? implementations.next() : defaultValue;
  }

  public static <T> List<T> loadImplementationsOf(final Class<T> klazz)
  {
    final Iterator<T> implementations = PluginFactory.<T> loadImplementations(klazz);
    return getInstances(implementations);
  }

  public static <T> ImplementationCollection<T> implementationsOf(final Class<T> klazz)
  {
    Iterator<T> implementations = PluginFactory.<T> loadImplementations(klazz);
    // Unlike loadSingleImplementationOf, this instantiates every provider up front.
    return new ImplementationCollection<T>(getInstances(implementations),klazz);
    
  }
  
  
  // End of API

  /**
   * Loads the implementations of the given class through the ServiceLoader.
   */
  private static <T> Iterator<T> loadImplementations(final Class<T> klazz)
  {
    final ClassLoader currentClassLoader = PluginFactory.class.getClassLoader();
    // getClassLoader returns null for classes from the bootstrap loader, hence the fallback to the
    // current thread's context loader.
    final ClassLoader classLoader = currentClassLoader != null ? currentClassLoader : Thread.currentThread().getContextClassLoader();
    final ServiceLoader<T> factories = ServiceLoader.<T> load(klazz, new ClassLoaderDecorator(classLoader));
    // The returned iterator creates each provider only when next() is called, and a broken
    // provider entry surfaces there as a ServiceConfigurationError.
    return factories.iterator();
  }

  private static <T> T getUniqueInstance(final Iterator<T> it, final Class<T> klazz)
  {
        
    if (it.hasNext())
    {
      return it.next();
    }
    else
    {

      throw new RuntimeException("CRITICAL ERROR : Cannot load Plugin Factories of class [" + klazz.getName() + "]");
    }
  }

  private static <T> T newInstance(final Iterator<T> it, final T nullObject)
  {
    // Calls next() at most once, so only the first provider is ever instantiated; without one, the
    // given null object is returned.
    return it.hasNext() ? it.next() : nullObject;
  }

  private static <T> List<T> getInstances(final Iterator<T> it)
  {
    final ArrayList<T> result = new ArrayList<T>();
    while (it.hasNext())
    {
      // Drains the iterator, instantiating every provider in service order into a list that is new
      // on each call.
      result.add(it.next());
    }
    return result;
  }
}
