package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.uploadSurvey() operation.
 */
public class SurveyUploadUrlBuilder extends AbstractUrlBuilder<SurveyUploadUrlBuilder> {
    private static final String UPLOAD_SURVEY_URL_KEY = "url.upload.survey";

    /**
     * None of these fields has a default. surveyData, uuid and locale must all be set before
     * buildUrl, or it throws NullPointerException.
     */
    private String data;
    private String uuid;
    private String locale;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    SurveyUploadUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(UPLOAD_SURVEY_URL_KEY));
    }

    public SurveyUploadUrlBuilder surveyData(final String data) {
        this.data = data;
        return this;
    }

    @Override
    public String buildUrl() {
        // The survey data is substituted first. If it contains the uuid or locale placeholder
        // text, that text is replaced afterwards as well.
        return rawUrl.replace(tokenize("surveyData"), data).replace(tokenize("uuid"), uuid).replace(tokenize("locale"), locale);
    }

    public SurveyUploadUrlBuilder uuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public SurveyUploadUrlBuilder locale(String locale) {
        this.locale = locale;
        return this;
    }

}
