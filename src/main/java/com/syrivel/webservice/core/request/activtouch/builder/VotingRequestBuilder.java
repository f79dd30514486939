/*
 * Collects the parameters of a vote POST request. The locale, voting type, udid, code and user id
 * setters pass straight through to the VotingUrlBuilder, while content is kept as the body to
 * post. The same VotingUrlBuilder object is handed to the superclass constructor, so every setter
 * here changes the builder the superclass holds.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.VotingUrlBuilder;
import com.syrivel.webservice.core.request.http.PostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class VotingRequestBuilder extends AbstractPostRequestBuilder<VotingRequestBuilder> {

    private final VotingUrlBuilder urlBuilder;

    public VotingRequestBuilder(final VotingUrlBuilder urlBuilder,
                                final PostRequestFactory requestFactory,
                                final ResponseResolver responseResolver) {
        super(urlBuilder, requestFactory, responseResolver);
        // Kept with its concrete type so the voting-specific setters can be called on it.
        this.urlBuilder = urlBuilder;
    }

    public VotingRequestBuilder locale(final String locale) {
        urlBuilder.locale(locale);
        return this;
    }

    public VotingRequestBuilder votingType(final String votingType) {
        urlBuilder.votingType(votingType);
        return this;
    }

    public VotingRequestBuilder content(final String content) {
        contentToPost = content;
        return this;
    }

    public VotingRequestBuilder udid(final String udid) {
        urlBuilder.udid(udid);
        return this;
    }

    /**
     * The code is stored as the vote's target id.
     */
    public VotingRequestBuilder code(final String code) {
        urlBuilder.targetId(code);
        return this;
    }

    public VotingRequestBuilder userId(final String userId) {
        urlBuilder.userId(userId);
        return this;
    }


}
