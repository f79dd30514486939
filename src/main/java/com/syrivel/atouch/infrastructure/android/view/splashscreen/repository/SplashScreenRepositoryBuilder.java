/*
 * Chooses the splash screen source. On the application's first launch, both the config XML and the
 * images come from assets; otherwise both come from the release file location. Each choice pairs a
 * config reader with the matching factory, so entries are resolved in the same place the config
 * was read from.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen.repository;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.parsing.ConfigFileParser;

public class SplashScreenRepositoryBuilder {

    public SplashScreenRepository build(Context context) {
        ConfigParserWrapper configParser = newConfigParser(context);

        return new SplashScreenRepository(context, configParser);
    }

    private ConfigParserWrapper newConfigParser(Context context) {
        ConfigParserWrapper configParser;

        if (SherpaPreferences.open(context).isApplicationFirstLaunch()) {
            configParser = new AssetConfigParser(new ConfigFileParser(new AssetSplashScreenFactory(context)));
        } else {
            configParser = new ReleasedConfigParser(new ConfigFileParser(new ReleasedSplashScreenFactory(context)));
        }

        return configParser;
    }

    private class ReleasedConfigParser extends ConfigParserWrapper {

        ReleasedConfigParser(ConfigFileParser parser) {
            super(parser);
        }

        @Override
        protected String extractFileContent(Context context) {
            // Both sources read the same config file name string resource; only the place it is
            // read from differs.
            String configXmlFileName = context.getString(R.string.config_xml_file_name);

            return FileUtils.readReleaseFileContent(context, configXmlFileName);
        }

    }

    private class AssetConfigParser extends ConfigParserWrapper {

        AssetConfigParser(ConfigFileParser parser) {
            super(parser);
        }

        @Override
        protected String extractFileContent(Context context) {
            String configXmlFileName = context.getString(R.string.config_xml_file_name);

            return FileUtils.readAssetFileContent(context, configXmlFileName);
        }

    }

}
