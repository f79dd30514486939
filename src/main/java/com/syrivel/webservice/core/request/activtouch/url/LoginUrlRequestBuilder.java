package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the login URL by putting the user id and the password into the query template.
 */
public class LoginUrlRequestBuilder extends AbstractUrlBuilder<LoginUrlRequestBuilder> {

    private static final String LOGIN_URL_KEY = "url.login";

    private String userId = DEFAULT_PARAMETER_VALUE;
    private String password = DEFAULT_PARAMETER_VALUE;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    LoginUrlRequestBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(LOGIN_URL_KEY));
    }

    /**
     * @param userId of user to login
     * @return the URL builder
     */
    public LoginUrlRequestBuilder userid(final String userId) {
        // The setter is spelled userid, while the placeholder it fills is userId.
        this.userId = userId;
        return this;
    }

    /**
     * @param password of user to login
     * @return the URL builder
     */
    public LoginUrlRequestBuilder password(final String password) {
        this.password = password;
        return this;
    }

    @Override
    public String buildUrl() {
        // The password is placed in the URL text itself, encoded as a query value.
        try {
            return rawUrl.replace(tokenize("userId"), URLEncoder.encode(userId, "UTF-8"))
                    .replace(tokenize("password"), URLEncoder.encode(password, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
