package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.appDriverTranslation(String) operation. Translation is done by the AppDriver.
 */
public class AppDriverTranslationRequestUrlBuilder extends AbstractUrlBuilder<AppDriverTranslationRequestUrlBuilder> {

    public static final String TRANSLATE_APPDRIVER_URL_KEY = "url.translate.appdriver";

    /**
     * Stays empty unless locale() is called, so the lang placeholder becomes an empty string.
     */
    private String locale = DEFAULT_PARAMETER_VALUE;


    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    AppDriverTranslationRequestUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(TRANSLATE_APPDRIVER_URL_KEY));
    }

    /**
     * @param lang the lang to use
     * @return the URL builder
     */
    public AppDriverTranslationRequestUrlBuilder locale(final String lang) {
        this.locale = lang;
        return this;
    }

    @Override
    public String buildUrl() {
        // Only the lang placeholder is substituted. Any other placeholders stay in the URL
        // unchanged.
        return rawUrl.replace(tokenize("lang"), locale);
    }

}
