/*
 * Builds a form-encoded POST that registers a show for notifications. The show package, name, API
 * key and sender id setters each put one field into a JSON body builder. build() then adds the
 * fixed option field, sets the body's parameter name and passes URL, content type, body and
 * resolver to the POST request factory. destinationStream gives the resolver a stream for the
 * response.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.common.json.JSONBodyBuilder;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.url.ShowNotificationRegistrationRequestUrlBuilder;
import com.syrivel.webservice.core.request.http.PostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.OutputStream;

public class ShowNotificationRegistrationRequestBuilder {

	/**
	 * Key for the command field; build() always sets it to the create-show command, so callers
	 * cannot choose another option.
	 */
	private static final String OPTIONS_TOKEN = "option";
	private static final String CREATE_SHOW_COMMAND_TOKEN = "create-show";
	private static final String SHOW_PACKAGE_TOKEN = "show_package";
	private static final String SHOW_NAME_TOKEN = "show_name";
	private static final String SHOW_API_TOKEN = "show_api_key";
	private static final String SHOW_SENDER_TOKEN = "show_sender_id";

	private ShowNotificationRegistrationRequestUrlBuilder urlBuilder;
	/**
	 * Collects the fields from the setters until build() turns them into the request body.
	 */
	private JSONBodyBuilder body = new JSONBodyBuilder();
	private final ResponseResolver responseResolver;
	private PostRequestFactory requestFactory;

	ShowNotificationRegistrationRequestBuilder(ShowNotificationRegistrationRequestUrlBuilder urlBuilder,
			PostRequestFactory requestFactory, ResponseResolver responseResolver) {
		this.responseResolver = responseResolver;
		this.requestFactory = requestFactory;
		this.urlBuilder = urlBuilder;
	}

	public ShowNotificationRegistrationRequestBuilder showPackage(String showPackage) {
		body.set(SHOW_PACKAGE_TOKEN, showPackage);
		return this;
	}

	public ShowNotificationRegistrationRequestBuilder showName(String showName) {
		body.set(SHOW_NAME_TOKEN, showName);
		return this;
	}

	public ShowNotificationRegistrationRequestBuilder apiKey(String apiKey) {
		body.set(SHOW_API_TOKEN, apiKey);
		return this;
	}

	public ShowNotificationRegistrationRequestBuilder senderId(String senderId) {
		body.set(SHOW_SENDER_TOKEN, senderId);
		return this;
	}

	public ShowNotificationRegistrationRequestBuilder destinationStream(OutputStream responseStream) {
		responseResolver.responseStream(responseStream);
		return this;
	}

	/**
	 * Calling build() more than once reuses the same body and sets the option field and parameter
	 * name again each time.
	 */
	public WebServiceRequest build() {
		final String url = urlBuilder.buildUrl();
		body.set(OPTIONS_TOKEN, CREATE_SHOW_COMMAND_TOKEN);
		body.parameterName("message");
		return requestFactory.createRequest(url, "application/x-www-form-urlencoded", body.build(), responseResolver);
	}

}
