/*
 * Creates a JRevisionResponse for each successful request, giving it the url and the caller's
 * output stream.
 */
package com.syrivel.webservice.core.response.jrevision;

import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class JRevisionResponseFactory extends AbstractResponseFactory {

	@Override
	public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
		return new JRevisionResponse(url, responseStream);
	}
}
