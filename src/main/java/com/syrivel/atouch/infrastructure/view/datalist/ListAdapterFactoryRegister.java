/*
 * Lookup table from a data type plus sub-layout reference to a list adapter factory. Plugins
 * register into it, and resolution fails loudly when no plugin has registered for the pair.
 */
package com.syrivel.atouch.infrastructure.view.datalist;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the list adapter factories by data type and sub-layout reference; an empty sub-layout
 * reference stands for the default layout of the type.
 */
public class ListAdapterFactoryRegister {

    /**
     * Not synchronized, so registering and resolving from different threads is not coordinated
     * here.
     */
    private final Map<String, ListAdapterFactory> factories = new HashMap<String, ListAdapterFactory>();

    /**
     * A later registration for the same data type and sub-layout replaces the earlier one.
     */
    public void register(ListAdapterFactory factory, String dataType, String subLayoutRef) {
        factories.put(key(dataType, subLayoutRef), factory);
    }

    /**
     * @throws IllegalArgumentException when no factory is registered for the pair
     */
    public ListAdapterFactory resolveDataListAdapter(String dataType, String subLayoutRef) {
        ListAdapterFactory factory = factories.get(key(dataType, subLayoutRef));
        if (factory == null) {
            // Failing here, rather than returning null, brings a missing plugin registration to
            // light where the lookup is made.
            throw new IllegalArgumentException("No list adapter factory for data type '" + dataType
                    + "' and sub-layout '" + subLayoutRef + "'");
        }
        return factory;
    }

    private static String key(String dataType, String subLayoutRef) {
        // Null and an empty string map to the same key. For example, ("poi", null) and ("poi", "")
        // both become "poi/", and "poi/" is also the entry for the type's default layout.
        return (dataType == null ? "" : dataType) + "/" + (subLayoutRef == null ? "" : subLayoutRef);
    }
}
