/*
 * GET request builder for a database update call: the language and revision id go into the URL
 * builder shared with the base class, which reads it when build() runs.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.DatabaseUpdateUrlRequestBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class DatabaseUpdateRequestBuilder extends AbstractGetRequestBuilder<DatabaseUpdateRequestBuilder> {

    /**
     * Same object as the base class's URL builder, kept under its concrete type so lang and
     * revisionId can be set on it.
     */
    private DatabaseUpdateUrlRequestBuilder urlBuilder;

    DatabaseUpdateRequestBuilder(DatabaseUpdateUrlRequestBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
        super(urlBuilder, requestFactory, responseResolver);
        this.urlBuilder = urlBuilder;
    }


    public DatabaseUpdateRequestBuilder lang(String lang) {
        this.urlBuilder.lang(lang);
        return this;
    }

    public DatabaseUpdateRequestBuilder revisionId(String revisionId) {
        this.urlBuilder.revisionId(revisionId);
        return this;
    }

}
