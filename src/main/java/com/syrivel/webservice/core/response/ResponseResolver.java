/*
 * Turns an HTTP status code into a WebServiceResponse by asking a ResponseFactory for the matching
 * kind of response. Subclasses choose the factory, and callers may set a destination stream before
 * calling build.
 */
package com.syrivel.webservice.core.response;

import com.syrivel.common.io.NullOutputStream;

import java.io.OutputStream;

public abstract class ResponseResolver {

    /**
     * Starts as a NullOutputStream, so build works even if responseStream was never called.
     */
    private OutputStream responseStream = new NullOutputStream();

    private ResponseFactory factory;

    public ResponseResolver(ResponseFactory factory) {
        this.factory = factory;
    }

    /**
     * Returns this so calls can be chained, as in new
     * WebServiceResponseResolver().responseStream(out).
     */
    public ResponseResolver responseStream(OutputStream responseStream) {
        this.responseStream = responseStream;

        return this;
    }

    public WebServiceResponse build(int statusCode, String url) {

        WebServiceResponse response;

        // Only an exact 200 receives the destination stream; 201 and 500 both fall to the
        // failed-request case.
        switch (statusCode) {
            case 200:
                response = factory.createSuccessfulResponse(url, responseStream);
                break;

            case 204:
                response =  factory.createNoContentResponse(url);
                break;

            case 401:
                response = factory.createAuthenticationFailedResponse(url);
                break;

            default :
                response = factory.createFailedRequestResponse(url);
        }

        return response;
    }
}
