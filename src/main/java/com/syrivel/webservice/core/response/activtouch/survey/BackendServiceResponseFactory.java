/*
 * Makes successful calls return a BackendJSonResponse that writes to the resolver's response
 * stream. The URL is ignored, and the other response kinds are inherited from
 * AbstractResponseFactory.
 */
package com.syrivel.webservice.core.response.activtouch.survey;

import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class BackendServiceResponseFactory extends AbstractResponseFactory {

    @Override
    public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
        return new BackendJSonResponse(responseStream);
    }

}
