/*
 * Each call to findAllThatExists parses the config again and keeps only the entries whose image
 * file exists. Both the config source and the existence check come from the wrapper and factory
 * chosen by SplashScreenRepositoryBuilder.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen.repository;

import android.content.Context;

import com.syrivel.android.common.collection.Collection;
import com.syrivel.android.common.collection.Predicate;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenFile;

public class SplashScreenRepository {
    private final Context context;
    private final ConfigParserWrapper configParser;

    SplashScreenRepository(Context context, ConfigParserWrapper configParser) {
        this.context = context;
        this.configParser = configParser;
    }

    public Collection<SplashScreenFile> findAllThatExists() {
        // Parsing again on each call lets a second call see files copied after the first one.
        Collection<SplashScreenFile> splashScreens = configParser.parseSplashScreens(context);

        return splashScreens.select(imagesThatExist());
    }

    private Predicate<SplashScreenFile> imagesThatExist() {
        return new Predicate<SplashScreenFile>() {
            @Override
            public boolean appliesTo(SplashScreenFile entry) {
                return entry.exists();
            }
        };
    }

}
