/*
 * Creates ConfigurationValues, either empty or loaded from a properties file: the stream is parsed
 * with java.util.Properties, always closed, and every name and value is copied into a fresh
 * instance.
 */
package com.syrivel.common.configuration;

import com.syrivel.common.io.IOUtils;
import com.syrivel.common.util.StreamUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigurationValuesFactory {

    public ConfigurationValues emptyConfiguration() {
        return new ConfigurationValues();
    }

    /**
     * Loads a properties file, looked up first as a file path and then on the class path.
     *
     * @throws FileNotFoundException if neither holds the file.
     */
    public ConfigurationValues fileConfiguration(String fileName) throws IOException {
        InputStream stream = StreamUtil.getResourceAsStream(fileName);
        // A null stream means the file was not found, so the failure comes before any parsing.
        if (stream == null) {
            throw new FileNotFoundException(fileName);
        }
        Properties properties = new Properties();
        try {
            properties.load(stream);
        } finally {
            // Closing in finally also covers a load that throws on malformed input.
            IOUtils.closeQuietly(stream);
        }
        ConfigurationValues configuration = emptyConfiguration();
        // Copies each pair as it stands: a line "a=1" gives get("a") equal to "1".
        for (String key : properties.stringPropertyNames()) {
            configuration.put(key, properties.getProperty(key));
        }
        return configuration;
    }
}
