/*
 * The presenter's calls fall into three groups: requests for work (fetch, refresh), display
 * updates (progress bar, feeds, last update date) and queries of view state (whether a fetch runs,
 * whether the list is empty, the query and the reader type).
 */
package com.syrivel.android.core.domain.feedreader;

import java.util.Collection;
import java.util.Date;

/**
 * The view driven by FeedReaderPresenter.
 */
public interface IFeedReaderUI {

    /**
     * Starts fetching the feed; the presenter gets the content through onFeedRequestSuccessful.
     */
    void requestFeedsRawContent(String feedUrl);

    void displayProgressBar();

    void displayUpdateMessage();

    void hideProgressBar();

    /**
     * True while a fetch is running.
     */
    boolean updatingFeeds();

    void displayFeeds(Collection<Feed> feeds);

    FeedReaderType getFeedReaderType();

    void refreshLastUpdateDate(Date lastUpdateDate);

    boolean isFeedListEmpty();

    void onRefreshRequest();

    String getQuery();
}
