package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.postSurveyBuilder() operation. This class sets all the parameters
 * of the url post request.
 */
public class PostSurveyUrlBuilder extends AbstractUrlBuilder<PostSurveyUrlBuilder> {

    /**
     * This builder and ContactDataRetrievalUrlBuilder both fill a placeholder named user_id.
     */
    private static final String POST_SURVEY_URL_KEY = "url.post.survey";

    private String udid = DEFAULT_PARAMETER_VALUE;
    /**
     * All four fields default to empty, so any placeholder left unset becomes an empty string.
     */
    private String user_id = DEFAULT_PARAMETER_VALUE;
    private String locale = DEFAULT_PARAMETER_VALUE;
    private String email = DEFAULT_PARAMETER_VALUE;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    PostSurveyUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(POST_SURVEY_URL_KEY));
    }

    public PostSurveyUrlBuilder udid(final String udid) {
        this.udid = udid;
        return this;
    }

    public PostSurveyUrlBuilder user_id(final String user_id) {
        this.user_id = user_id;
        return this;
    }

    public PostSurveyUrlBuilder locale(final String locale) {
        this.locale = locale;
        return this;
    }

    public PostSurveyUrlBuilder email(final String email) {
        this.email = email;
        return this;
    }

    @Override
    public String buildUrl() {
        // Placeholders are replaced in this order. A value that contains a later placeholder's
        // text will be substituted again.
        return rawUrl.replace(tokenize("udid"), udid)
                .replace(tokenize("user_id"), user_id)
                .replace(tokenize("locale"), locale)
                .replace(tokenize("email"), email);
    }
}
