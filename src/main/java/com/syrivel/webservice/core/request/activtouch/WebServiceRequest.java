/*
 * The common shape of GetRequest and FilePostRequest: everything is bound beforehand, so execute
 * takes no arguments.
 */
package com.syrivel.webservice.core.request.activtouch;

import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

/**
 * A request ready to be sent; execute sends it and returns the resolved response.
 */
public interface WebServiceRequest {

    WebServiceResponse execute() throws IOException;
}
