/*
 * The element type that IFeedReader.extractFeedsFromRawContent returns. The timestamp is a public
 * field, the text fields use plain accessors with no validation, and every value stays null or 0
 * until it is set.
 */
package com.syrivel.android.core.domain.feedreader;

/**
 * One message of a feed.
 */
public class Feed {

    /**
     * Creation time in milliseconds since the epoch.
     */
    public long dateTime;

    private String author;
    private String imageUrl;
    private String message;
    private String link;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
