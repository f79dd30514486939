/*
 * Supplies feed and item URLs built from their parameters, plus a date format string.
 */
package com.syrivel.android.core.domain.feedreader;

public interface IFeedReaderPreferences {

    String getFeedURL(String parameter);

    String getItemURL(String user, String itemId);

    String getDateFormat();
}
