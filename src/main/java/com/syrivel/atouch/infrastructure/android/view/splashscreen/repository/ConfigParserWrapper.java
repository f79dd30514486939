/*
 * Pairs a ConfigFileParser with a source of config XML text: subclasses supply the text from a
 * context, and parseSplashScreens parses it into entries. A read failure surfaces as the parser's
 * unchecked exception.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen.repository;

import android.content.Context;

import com.syrivel.android.common.collection.Collection;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFile;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.parsing.ConfigFileParser;

abstract class ConfigParserWrapper {
    private final ConfigFileParser parser;

    protected ConfigParserWrapper(ConfigFileParser parser)  {
        this.parser = parser;
    }

    Collection<SplashScreenFile> parseSplashScreens(Context context) {
        return parser.parseConfig(extractFileContent(context));
    }

    protected abstract String extractFileContent(Context context);

}
