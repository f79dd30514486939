/*
 * Plugin contract for creating the smart action urn converter, with NULL as the fallback factory
 * that always returns SmartActionUrnConverter.NULL.
 */
package com.syrivel.atouch.domain.smartaction;

/**
 * Plugin contract: provides the converter of server smart action urns.
 */
public interface SmartActionConverterFactory {

    /**
     * Used when no plugin is registered: urns are kept as they are.
     */
    SmartActionConverterFactory NULL = new SmartActionConverterFactory() {
        @Override
        public SmartActionUrnConverter newSmartActionUrnConverter() {
            return SmartActionUrnConverter.NULL;
        }
    };

    SmartActionUrnConverter newSmartActionUrnConverter();
}
