/*
 * Turns a Twitter search JSON response into Feed objects and builds the feed URL for a handle. URL
 * templates come from the injected preferences. extractFeedsFromRawContent walks the "results"
 * array and maps each entry through buildFeedFromJSON.
 */
package com.syrivel.android.core.infrastructure.feedreader;

import com.syrivel.android.core.domain.feedreader.Feed;
import com.syrivel.android.core.domain.feedreader.IFeedReader;
import com.syrivel.android.core.domain.feedreader.IFeedReaderPreferences;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterFeedReader implements IFeedReader {
    private static final String TWITTER_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";
    /**
     * The US locale lets English day and month names in created_at parse whatever the device
     * locale is.
     */
    private static final Locale TWITTER_DEFAULT_LOCALE = Locale.US;
    private Logger LOGGER = Logger.getLogger();
    private IFeedReaderPreferences preferences;

    public TwitterFeedReader(IFeedReaderPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Collection<Feed> extractFeedsFromRawContent(String jsonRawContent) {
        List<Feed> feeds = new ArrayList<Feed>();
        try {
            // Any JSONException stops parsing, such as a missing "results" key or a missing field
            // in one tweet. Feeds built before it are still returned, so the result may be partial
            // or empty but is never null.
            JSONObject fullTweet = new JSONObject(jsonRawContent);
            JSONArray tweetsJSON = fullTweet.getJSONArray("results");
            for(int tweetId = 0; tweetId < tweetsJSON.length(); tweetId++) {
                JSONObject tweetObject = tweetsJSON.getJSONObject(tweetId);
                Feed feed = buildFeedFromJSON(tweetObject);
                feeds.add(feed);
            }
        } catch (JSONException e) {
            LOGGER.e(TwitterFeedReader.class, "ERROR while extracting feeds from twitter [" + jsonRawContent + "]", e);
        }
        return feeds;
    }

    private Feed buildFeedFromJSON(JSONObject tweetObject) throws JSONException {
        String tweetCreationDate = tweetObject.getString("created_at");
        Date dateTime = DateUtils.parseDate(tweetCreationDate, TWITTER_DATE_FORMAT, TWITTER_DEFAULT_LOCALE);
        Feed feed = new Feed();
        // When the date cannot be parsed into a Date, the tweet is stamped with the current time
        // instead.
        if (dateTime == null) {
            dateTime = Calendar.getInstance().getTime();
        }
        // Stored as epoch milliseconds.
        feed.dateTime = dateTime.getTime();
        feed.setAuthor(tweetObject.getString("from_user_name"));
        feed.setImageUrl(tweetObject.getString("profile_image_url"));
        feed.setMessage(tweetObject.getString("text"));
        // The tweet link fills the tweet URL template with the user name as first value and the
        // tweet id as second.
        String tweetLink = preferences.getItemURL(tweetObject.getString("from_user"), tweetObject.getString("id"));
        feed.setLink(tweetLink);
        return feed;
    }

    @Override
    public String resolveFeedURL(String twitterHandle) {
        return preferences.getFeedURL(twitterHandle);
    }
}
