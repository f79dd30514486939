/*
 * Pairs a show-name Closure with AbstractResponseFactory's defaults, so successful calls produce
 * an ActiveShowListResponse that ignores the URL and response stream passed in.
 */
package com.syrivel.webservice.core.response.activtouch.listactiveshow;

import com.syrivel.common.Closure;
import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class ActiveShowListResponseFactory extends AbstractResponseFactory {

    private final Closure<String> showWriter;

    public ActiveShowListResponseFactory(Closure<String> showWriter) {
        this.showWriter = showWriter;
    }

    @Override
    public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
        return new ActiveShowListResponse(showWriter);
    }
}
