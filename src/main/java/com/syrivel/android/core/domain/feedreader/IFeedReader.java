/*
 * Pairs a URL built from a query with a parser for the raw text fetched from that URL.
 */
package com.syrivel.android.core.domain.feedreader;

import java.util.Collection;

/**
 * Reads one kind of feed: where to fetch it and how to parse what was fetched.
 */
public interface IFeedReader {

    Collection<Feed> extractFeedsFromRawContent(String rawContent);

    String resolveFeedURL(String query);
}
