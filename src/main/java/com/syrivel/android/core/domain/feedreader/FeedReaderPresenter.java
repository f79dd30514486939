/*
 * Drives a feed view. The presenter decides when to fetch, asks the view to request raw content
 * from a reader-built URL, then parses the reply and shows it. The view performs the request, so
 * onFeedRequestSuccessful follows requestFeedsRawContent.
 */
package com.syrivel.android.core.domain.feedreader;

import java.util.Collection;
import java.util.Date;

public class FeedReaderPresenter {
	
	private static final int REFRESH_INTERVAL_IN_MILLISECONDS = 1 * 60 * 1000;
    private IFeedReaderFactory feedReaderFactory;
    /**
     * Set at construction, so a new presenter only refreshes early if the view's list is empty.
     */
    private Date lastUpdateDate = new Date();

    public FeedReaderPresenter(IFeedReaderFactory feedReaderFactory) {
        this.feedReaderFactory = feedReaderFactory;
    }

    public void initView(IFeedReaderUI view) {
        if (!view.updatingFeeds() && updateIsRequired(view)) {
            refreshFeeds(view);
        }
    }

    private boolean updateIsRequired(IFeedReaderUI view) {
        // Example: an update 90 s ago gives 90000 > 60000, so a refresh runs.
        return view.isFeedListEmpty() ||
                (new Date().getTime() - lastUpdateDate.getTime()) > REFRESH_INTERVAL_IN_MILLISECONDS;
    }

    private void refreshFeeds(IFeedReaderUI view) {
        view.displayUpdateMessage();
        String feedURL = resolveFeedURL(view);
        view.requestFeedsRawContent(feedURL);
        view.displayProgressBar();
    }

    private String resolveFeedURL(IFeedReaderUI view) {
        IFeedReader feedReader = feedReaderFactory.buildFeedReader(view.getFeedReaderType());
        return feedReader.resolveFeedURL(view.getQuery());
    }

    public void onFeedRequestSuccessful(IFeedReaderUI view, String feedsRawContent) {
        IFeedReader feedReader = feedReaderFactory.buildFeedReader(view.getFeedReaderType());
        Collection<Feed> feeds = feedReader.extractFeedsFromRawContent(feedsRawContent);
        lastUpdateDate = new Date();
        view.refreshLastUpdateDate(lastUpdateDate);
        view.hideProgressBar();
        view.displayFeeds(feeds);
    }

    public void onRefreshRequest(IFeedReaderUI view) {
        refreshFeeds(view);
    }
}
