/*
 * Holds the Twitter feed URL, tweet URL and date format, read once from string resources, and
 * fills the positional placeholders in those templates with caller values.
 */
package com.syrivel.android.core.infrastructure.feedreader;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.domain.feedreader.IFeedReaderPreferences;

import java.util.regex.Matcher;

public class TwitterFeedReaderPreferences implements IFeedReaderPreferences {

    private final String twitterFeedURL;
    private final String twitterTweetURL;
    private final String twitterDateFormat;

    public TwitterFeedReaderPreferences(Context context) {
        this.twitterFeedURL = context.getString(R.string.twitter_feed_url);
        this.twitterTweetURL = context.getString(R.string.twitter_tweet_url);
        this.twitterDateFormat = context.getString(R.string.twitter_date_format);
    }

    @Override
    public String getFeedURL(String parameter) {
        return replaceStringParameters(twitterFeedURL, parameter);
    }

    @Override
    public String getItemURL(String twitterUser, String tweetId) {
        return replaceStringParameters(twitterTweetURL, twitterUser, tweetId);
    }

    @Override
    public String getDateFormat() {
        return twitterDateFormat;
    }

    /**
     * Replaces the first %1$s with the first value, then the first %2$s with the second, and so
     * on; any placeholders beyond the values stay as they are. quoteReplacement keeps dollar signs
     * and backslashes in values literal. Example: template x%1$sy%2$s with values a and 7 gives
     * xay7.
     */
    private String replaceStringParameters(String rawString, String... values) {
        String formatedString = rawString;
        for (int i = 1; i <= values.length; ++i) {
            String value = values[i - 1] == null ? null : Matcher.quoteReplacement(values[i - 1]);
            formatedString = formatedString.replaceFirst("%" + i + "\\$s", value);
        }
        return formatedString;
    }
}
