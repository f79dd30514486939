/*
 * Supplies feed readers. Every request, whatever the type, gets a new Twitter reader, and all
 * readers share one preferences object read from string resources when the factory is built.
 */
package com.syrivel.android.core.infrastructure.feedreader;

import android.content.Context;

import com.syrivel.android.core.domain.feedreader.FeedReaderType;
import com.syrivel.android.core.domain.feedreader.IFeedReader;
import com.syrivel.android.core.domain.feedreader.IFeedReaderFactory;
import com.syrivel.android.core.domain.feedreader.IFeedReaderPreferences;

public class FeedReaderFactory implements IFeedReaderFactory {

    private final IFeedReaderPreferences twitterPreferences;

    public FeedReaderFactory(Context context) {
        twitterPreferences = new TwitterFeedReaderPreferences(context);
    }

    @Override
    public IFeedReader buildFeedReader(FeedReaderType feedReaderType) {
        //There is only one feedReader, whatever the feedReaderType
        return buildTwitterFeedReader();
    }

    /**
     * A new reader is built on each call; readers keep no state beyond the shared preferences.
     */
    private IFeedReader buildTwitterFeedReader() {
        return new TwitterFeedReader(twitterPreferences);
    }
}
