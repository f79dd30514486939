/*
 * Performs HTTP GET and POST requests with the Apache HttpClient and turns each reply into a
 * WebServiceResponse through the caller's ResponseResolver. Every request gets a freshly built
 * client, configured with the timeout read once from the configuration at construction, and a
 * fresh context, so no connection or cookie state is shared between calls. Both request methods
 * end in buildResponse, which builds the response from the status code and then copies the body if
 * there is one.
 */
package com.syrivel.android.clientcomponents.http;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.api.http.HttpGetService;
import com.syrivel.webservice.api.http.HttpPostService;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AndroidHttpClient implements HttpGetService, HttpPostService {
	/**
	 * Applied to both the connection timeout and the socket read timeout, which
	 * HttpConnectionParams treats as milliseconds.
	 */
	private final int timeout;

	public AndroidHttpClient(WebServiceConfiguration configuration) {
		this.timeout = configuration.getTimeOut();
	}
	
	@Override
	public WebServiceResponse get(String url, ResponseResolver responseResolver) throws IOException {
		HttpGet request = new HttpGet(url);
		request.setHeader("User-Agent", HttpConstants.CLIENT_USER_AGENT);
		
		DefaultHttpClient httpClient = buildHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpResponse response = httpClient.execute(request, localContext);
		return buildResponse(url, response, responseResolver);
	}

	private WebServiceResponse buildResponse(String url, HttpResponse httpResponse, ResponseResolver responseResolver) throws IOException {
		// The resolver picks the response from the status code and URL. The body is written only
		// when the reply has an entity, so a reply without one returns a response with no content
		// written.
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		WebServiceResponse response = responseResolver.build(statusCode, url);
		if (httpResponse.getEntity() != null) {
			response.writeContent(httpResponse.getEntity().getContent());
		}
		return response;
	}
	
	private DefaultHttpClient buildHttpClient() {
		HttpParams myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, timeout);
		HttpConnectionParams.setSoTimeout(myParams, timeout);
		return new DefaultHttpClient(myParams);
	}

	@Override
	public WebServiceResponse post(String url, String contentType, InputStream content, ResponseResolver responseResolver) throws IOException {
		HttpPost request = new HttpPost(url);
		// The same content type is sent as Accept and Content-Type, so the server is asked to
		// answer in the format it was sent.
		request.setHeader("Accept", contentType);
		request.setHeader("Content-Type", contentType);
		request.setHeader("User-Agent", HttpConstants.CLIENT_USER_AGENT);
		
		// The declared entity length is whatever byte count content.available() reports at this
		// moment.
		HttpEntity entity = new InputStreamEntity(content, content.available());
		request.setEntity(entity);
		
		DefaultHttpClient httpClient = buildHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpResponse response = httpClient.execute(request, localContext);
		return buildResponse(url, response, responseResolver);
	}
}
