/*
 * A concrete ResponseResolver that adds no logic of its own. It either takes the caller's factory
 * or defaults to a WebServiceResponseFactory, which copies successful bodies to the response
 * stream.
 */
package com.syrivel.webservice.core.response.activtouch;

import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

public class WebServiceResponseResolver extends ResponseResolver {

    public WebServiceResponseResolver(AbstractResponseFactory responseFactory) {
        super(responseFactory);
    }

    public WebServiceResponseResolver() {
        super(new WebServiceResponseFactory());
    }

}
