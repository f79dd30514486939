/*
 * GET request builder for listing active shows that adds nothing of its own to the generic GET
 * builder.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.AbstractUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class ListActiveShowRequestBuilder extends AbstractGetRequestBuilder<ListActiveShowRequestBuilder> {

	/**
	 * Package-private, so it can only be built from this package, for example by
	 * GetRequestBuilderFactory.
	 */
	ListActiveShowRequestBuilder(AbstractUrlBuilder<?> urlBuilder, GetRequestFactory requestFactory,
			ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
	}

}
