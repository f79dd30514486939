/*
 * Checked exception whose message names the suggestion page id and which keeps the original
 * failure as its cause.
 */
package com.syrivel.suggestion.updater;

class RequestParsingException extends Exception {

    RequestParsingException(String suggestionPageId, Exception e) {
        super("Error while parsing suggestion page " + suggestionPageId, e);
    }
}
