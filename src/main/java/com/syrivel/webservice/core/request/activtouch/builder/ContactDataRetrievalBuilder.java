/*
 * GET request builder for retrieving contact data by user id and badge number; both go to the URL
 * builder, which the base class reads when build() is called.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.ContactDataRetrievalUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class ContactDataRetrievalBuilder extends AbstractGetRequestBuilder<ContactDataRetrievalBuilder> {

    /**
     * Holds the same URL builder as the base class under its concrete type, so the user id and
     * badge setters can reach it.
     */
    private final ContactDataRetrievalUrlBuilder urlBuilder;

    ContactDataRetrievalBuilder(ContactDataRetrievalUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
        super(urlBuilder, requestFactory, responseResolver);
        this.urlBuilder = urlBuilder;
    }

    public ContactDataRetrievalBuilder userId(String userId) {
        urlBuilder.userId(userId);
        return this;
    }

    public ContactDataRetrievalBuilder badgeNumber(String badgeNumber) {
        urlBuilder.badgeNumber(badgeNumber);
        return this;
    }

}
