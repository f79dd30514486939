/*
 * Chooses the IFeedReader implementation that matches a FeedReaderType.
 */
package com.syrivel.android.core.domain.feedreader;

public interface IFeedReaderFactory {

    IFeedReader buildFeedReader(FeedReaderType feedReaderType);
}
