/*
 * Feed reader kinds; from matches names case-sensitively and returns UNKNOWN for null or unmatched
 * names.
 */
package com.syrivel.android.core.domain.feedreader;

public enum FeedReaderType {
    TWITTER, RSS_2_0, UNKNOWN;

    public static FeedReaderType from(String feederType) {
        FeedReaderType result;
        try {
            result = valueOf(feederType);
        } catch (Exception e) {
            result = UNKNOWN;
        }
        return result;
    }

}
