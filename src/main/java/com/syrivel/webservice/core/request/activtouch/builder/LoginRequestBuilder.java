/*
 * GET request builder for login that forwards the user id and password to the login URL builder,
 * so both become part of the URL the request is built from.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.LoginUrlRequestBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class LoginRequestBuilder extends AbstractGetRequestBuilder<LoginRequestBuilder>{
	
	/**
	 * Kept with its specific type so userId and password can reach setters that the base class's
	 * URL builder reference does not expose.
	 */
	private LoginUrlRequestBuilder urlBuilder;

	public LoginRequestBuilder(GetRequestFactory requestFactory, LoginUrlRequestBuilder urlBuilder, ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
		this.urlBuilder = urlBuilder;
	}

	public LoginRequestBuilder userId(String userId) {
		this.urlBuilder.userid(userId);
		return this;
	}

	public LoginRequestBuilder password(String password) {
		this.urlBuilder.password(password);
		return this;
	}
}
