/*
 * GET request builder for the notification configuration file that adds no setters beyond those
 * inherited from the base GET builder.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.NotificationConfigurationFileUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class NotificationConfigurationFileRequestBuilder extends AbstractGetRequestBuilder<NotificationConfigurationFileRequestBuilder> {

	private final NotificationConfigurationFileUrlBuilder urlBuilder;

	/**
	 * Passes the URL builder to the base class, which builds the request from it, and also keeps a
	 * typed reference to it.
	 */
	public NotificationConfigurationFileRequestBuilder(NotificationConfigurationFileUrlBuilder urlBuilder,
													   GetRequestFactory requestFactory, ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
		this.urlBuilder = urlBuilder;
	}

}
