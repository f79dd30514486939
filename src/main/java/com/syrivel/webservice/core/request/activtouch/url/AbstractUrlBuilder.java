/*
 * Base for URL builders: rawUrl holds a configured template whose tokenized placeholders
 * subclasses fill in buildUrl.
 */
package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.core.util.UrlUtils;

public abstract class AbstractUrlBuilder<T extends AbstractUrlBuilder> {
    protected static final String DEFAULT_PARAMETER_VALUE = "";

    protected String rawUrl;

    AbstractUrlBuilder(final String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public abstract String buildUrl();

    protected String tokenize(final String key) {
        return UrlUtils.convertToURLParameter(key);
    }

    public T removeParameter(String parameter) {
        // Regex removal of name=token with an optional leading '&'; it changes rawUrl itself, so
        // it affects every later buildUrl.
        rawUrl = rawUrl.replaceAll("&?" + parameter + "=" + tokenize(parameter), "");
        return (T)this;
    }

}
