/*
 * Shows a list of feed posts and lets a FeedReaderPresenter drive it through the IFeedReaderUI
 * callbacks. The presenter asks for content with requestFeedsRawContent, which starts an AsyncTask
 * to download the URL off the main thread and hand the text back through onFeedRequestSuccessful.
 * The presenter then fills the view through displayFeeds, refreshLastUpdateDate and the progress
 * methods. The menu item added by onClick routes back to the presenter through onRefreshRequest.
 * Each row shows author, message, an elapsed-time label and a profile image, and opens the post's
 * link when tapped.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.domain.feedreader.Feed;
import com.syrivel.android.core.domain.feedreader.FeedReaderPresenter;
import com.syrivel.android.core.domain.feedreader.FeedReaderType;
import com.syrivel.android.core.domain.feedreader.IFeedReaderUI;
import com.syrivel.android.core.infrastructure.feedreader.FeedReaderFactory;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.core.utils.TimeFormater;
import com.syrivel.atouch.infrastructure.android.image.ImageLoaderFacade;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnOptionalMenuButtonClickedEventListener;
import com.syrivel.domain.view.IOptionsMenuViewDecorator;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * View representing a feed.
 * This will use a presenter to do some logic.
 */
public class FeedReaderView extends LinearLayout implements IFeedReaderUI, IView<View>,
                                                            OnOptionalMenuButtonClickedEventListener {
    private static Logger LOGGER = Logger.getLogger();

    /**
     * Search text handed to the presenter through getQuery; the XML constructor URL-encodes it,
     * while the deprecated one stores it as given.
     */
    private final String query;
    /**
     * The most recently started download; updatingFeeds reads its status.
     */
    private AsyncTask<Void, Void, String> feedUpdateTask;
    private final FeedReaderType feedReaderType;
    private FeedReaderPresenter presenter;

    @Deprecated
    public FeedReaderView(Context context, FeedReaderType feedReaderType, String query) {
        super(context);
        inflate(context, R.layout.feed_list_view, this);
        this.feedReaderType = feedReaderType;
        this.query = query;
        // initView comes last, so the inflated layout and both final fields are ready before the
        // presenter receives the view.
        presenter = new FeedReaderPresenter(new FeedReaderFactory(context));
        presenter.initView(this);
    }

    public FeedReaderView(Context context, XMLNode widgetConfiguration) {
        super(context);
        inflate(context, R.layout.feed_list_view, this);
        // feedType selects the reader type and query supplies the search text, both read as
        // attributes of the widget's XML node.
        this.feedReaderType = FeedReaderType.from(widgetConfiguration.getAttribute("feedType"));
        this.query = StringUtils.encodeURL(widgetConfiguration.getAttribute("query"));
        presenter = new FeedReaderPresenter(new FeedReaderFactory(context));
        presenter.initView(this);
    }

    @Override
    public void requestFeedsRawContent(String feedPostUrl) {
        // Each call starts a new task and replaces the stored reference.
        feedUpdateTask = new AsyncFeedRequestTask(feedPostUrl).execute();
    }

    @Override
    public void displayProgressBar() {
        ProgressBar bar = (ProgressBar) findViewById(R.id.feedSyncProgressBar);
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayUpdateMessage() {
        TextView feedLastSynchDate = (TextView) findViewById(R.id.feedLastSynchDate);
        feedLastSynchDate.setText("Updating...");
    }

    @Override
    public void hideProgressBar() {
        ProgressBar bar = (ProgressBar) findViewById(R.id.feedSyncProgressBar);
        bar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean updatingFeeds() {
        // True only while the latest task is RUNNING; a pending or finished task counts as idle.
        return feedUpdateTask != null && feedUpdateTask.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    @Override
    public void displayFeeds(Collection<Feed> feeds) {
        final ListView feedScrollView =  (ListView) findViewById(R.id.FeedViewContainer);
        // The collection must be an ArrayList, or this cast throws ClassCastException. Each call
        // replaces the previous list with a new adapter.
        feedScrollView.setAdapter(new FeedListAdapter(getContext(), R.layout.feed_view, (ArrayList<Feed>)feeds));
        findViewById(R.id.FeedViewContainer).setVisibility(View.VISIBLE);
        feedScrollView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // do nothing
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // do nothing
            }
        });
    }

    @Override
    public FeedReaderType getFeedReaderType() {
        return feedReaderType;
    }

    @Override
    public void refreshLastUpdateDate(Date lastUpdateDate) {
        final TextView lastUpdateDateTextView = (TextView) findViewById(R.id.feedLastSynchDate);
        final String formatDate = DateUtils.formatShortDayShortMonth(getContext(), lastUpdateDate);
        lastUpdateDateTextView.setText(formatDate);
        lastUpdateDateTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isFeedListEmpty() {
        final ListView feedListView = (ListView) findViewById(R.id.FeedViewContainer);
        final ListAdapter listAdapter = feedListView.getAdapter();
        // A list that was never filled has no adapter, which also counts as empty.
        return listAdapter == null || listAdapter.getCount() == 0;
    }

    @Override
    public void onRefreshRequest() {
        presenter.onRefreshRequest(this);
    }

    @Override
    public String getQuery() {
        return query;
    }


    @Override
    public void addTo(IViewGroup<View> parentView) {
        parentView.add(this);
    }

    @Override
    public void apply(IViewBehavior<View> strategy, XMLNode node) {

    }

    @Override
    public void register(IEventListenerRegister register) {
        // Registering lets the host call onClick to build the options menu and onItemSelected for
        // its items.
        register.registerListener(this);
    }

    @Override
    public void onClick(IOptionsMenuViewDecorator menuInflater) {
        // Adds the items of menu_twitter to the options menu being built.
        menuInflater.inflate(R.menu.menu_twitter);
    }

    @Override
    public void onItemSelected(int itemId) {
        // Any menu item triggers a refresh, because itemId is not checked.
        this.onRefreshRequest();
    }


    /**
     * Downloads the given URL on a background thread and returns the body, or an empty string on
     * any failure.
     */
    private class AsyncFeedRequestTask extends AsyncTask<Void, Void, String> {
        private String url;

        public AsyncFeedRequestTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starts empty, so a thrown error or an unsuccessful response both return it and lead
            // to the no-connectivity toast.
            String feedJSONResult = "";

            try {
                HttpResponseWrapper response = HttpUtils.getData(url);

                if (response.isSuccessful()) {

                    feedJSONResult = response.getResponseContent();
                }
            } catch (Exception ex) {
                LOGGER.e(FeedReaderView.class, "ERROR while getting feeds from url [" + url + "]", ex);
            }

            return feedJSONResult;
        }

        @Override
        protected void onPostExecute(String twitterQueryJsonString) {
            // Runs on the main thread after the download. A successful response with an empty body
            // is treated the same as a failure.
            if (StringUtils.isNullOrEmpty(twitterQueryJsonString)) {
                Toast.makeText(getContext(), R.string.no_connectivity, Toast.LENGTH_LONG).show();
            } else {
                presenter.onFeedRequestSuccessful(FeedReaderView.this, twitterQueryJsonString);
            }
        }
    }

    private class FeedListAdapter extends ArrayAdapter<Feed> {

        private LayoutInflater inflater;
        /**
         * Count fixed at construction; getCount reports it even if the adapter's items change
         * later.
         */
        private int size;
        private ImageLoaderFacade imageLoader;

        public FeedListAdapter(final Context context, final int textViewResourceId,
                               final ArrayList<Feed> feedArrayList) {
            super(context, textViewResourceId, feedArrayList);

            inflater = LayoutInflater.from(context);
            imageLoader = new ImageLoaderFacade(context);
            size = feedArrayList.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final Feed feed = getItem(position);
            final FeedItemViewHolder feedHolder;
            // A new row is inflated and its views cached in the tag; a recycled row reuses the
            // cached views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.feed_view, parent, false);
                feedHolder = new FeedItemViewHolder();
                feedHolder.date = (TextView) convertView.findViewById(R.id.datetimeTextView);
                feedHolder.message = (TextView) convertView.findViewById(R.id.messageTextView);
                feedHolder.author = (TextView) convertView.findViewById(R.id.authorTextView);
                feedHolder.image = (ImageView) convertView.findViewById(R.id.twitterProfileImage);
                convertView.setTag(feedHolder);
            } else {
                feedHolder = (FeedItemViewHolder) convertView.getTag();
            }
            final String elapsedTime = formatElapsedTimeSinceFeedCreation(feed.dateTime);
            feedHolder.date.setText(elapsedTime);
            feedHolder.message.setText(feed.getMessage());
            feedHolder.author.setText(feed.getAuthor());

            // A fresh listener on each bind makes a recycled row open its current post's link.
            convertView.setOnClickListener(new FeedViewOnClickListener(feed.getLink()));
            convertView.setBackgroundResource(R.drawable.action_bar_item);

            // Cleared first so a recycled row does not show the previous post's image while the
            // new one loads.
            feedHolder.image.setImageDrawable(null);
            imageLoader.loadImageInto(feed.getImageUrl(), feedHolder.image);

            return convertView;
        }

        private String formatElapsedTimeSinceFeedCreation(long feedDateTime) {
            // Example: a post 30 seconds old shows just_now, while one 600 seconds old shows the
            // ago string filled with TimeFormater's text for 600 seconds.
            long elapsedTime = TimeFormater.resolveElapsedTimeInSecondsSince(feedDateTime);
            String formatedMessage;
            if (elapsedTime < 60) {
                formatedMessage = getContext().getString(R.string.just_now);
            } else {
                String agoDate = TimeFormater.formatElapsedTime(getContext(), elapsedTime);
                formatedMessage = getContext().getString(R.string.ago, agoDate);
            }
            return formatedMessage;
        }

    }

    private class FeedItemViewHolder {
        TextView date;
        TextView message;
        TextView author;
        public ImageView image;
    }

    private class FeedViewOnClickListener implements View.OnClickListener {
        private final String url;

        FeedViewOnClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // Hands the post's link to whichever activity handles ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            v.getContext().startActivity(intent);
        }
    }


}
