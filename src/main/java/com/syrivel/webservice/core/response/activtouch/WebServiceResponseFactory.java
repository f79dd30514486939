/*
 * Supplies DefaultResponse for successful calls and inherits the other response kinds from
 * AbstractResponseFactory. Its constructor is package-private, so only classes in this package,
 * such as WebServiceResponseResolver, can create it.
 */
package com.syrivel.webservice.core.response.activtouch;

import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class WebServiceResponseFactory extends AbstractResponseFactory {

    WebServiceResponseFactory() {
    }

    @Override
    public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
        return new DefaultResponse(url, responseStream);
    }
}
