/*
 * Produces the vote URL from the template stored under url.post.voting. Chained setters record
 * five values, and buildUrl swaps each tokenized placeholder for its value. It returns a new
 * string and leaves rawUrl unchanged, so it can be called repeatedly.
 */
package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/** Builder used to build url pointing on proxy vote resource.
 * <p>
 *
 * ht.tp://{host}:{port}/votes/{voting_type}?id={id}&locale={locale}&user_id={user_id}&udid={udid}
 *
 */
public class VotingUrlBuilder extends AbstractUrlBuilder<VotingUrlBuilder> {

    private final static String POST_PRODUCT_VOTE = "url.post.voting";

    /**
     * Empty defaults keep String.replace from getting a null, so an unset value just removes its
     * placeholder.
     */
    private String votingType = "";
    private String targetId = "";
    private String locale = "";
    private String udid = "";
    private String userId = "";

    public VotingUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(POST_PRODUCT_VOTE));
    }

    public VotingUrlBuilder votingType(final String votingType) {
        this.votingType = votingType;
        return this;
    }

    public VotingUrlBuilder userId(final String userId) {
        this.userId = userId;
        return this;
    }

    public VotingUrlBuilder targetId(final String id) {
        this.targetId = id;
        return this;
    }

    public VotingUrlBuilder locale(final String locale) {
        this.locale = locale;
        return this;
    }

    public VotingUrlBuilder udid(final String udid) {
        this.udid = udid;
        return this;
    }

    @Override
    public String buildUrl() {
        // Each replace swaps every occurrence; for example, votingType "product" turns the
        // voting_type token into "product".
        return rawUrl.replace(tokenize("voting_type"), votingType)
                .replace(tokenize("id"), targetId)
                .replace(tokenize("locale"), locale)
                .replace(tokenize("user_id"), userId)
                .replace(tokenize("udid"), udid);
    }

}
