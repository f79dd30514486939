/*
 * GET request builder for uploading survey data. The survey data, uuid and locale are forwarded to
 * the URL builder, so all of them are carried in the URL of the request.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.SurveyUploadUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class SurveyUploadRequestBuilder extends AbstractGetRequestBuilder<SurveyUploadRequestBuilder> {
	
	/**
	 * Typed reference to the base class's URL builder, used by the survey-specific setters.
	 */
	private final SurveyUploadUrlBuilder urlBuilder;

	public SurveyUploadRequestBuilder(SurveyUploadUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
		this.urlBuilder = urlBuilder;
	}

	public SurveyUploadRequestBuilder surveyData(String data) {
		this.urlBuilder.surveyData(data);
		return this;
	}

	public SurveyUploadRequestBuilder uuid(String uuid) {
		this.urlBuilder.uuid(uuid);
		return this;
	}

	public SurveyUploadRequestBuilder locale(String locale) {
		this.urlBuilder.locale(locale);
		return this;
	}
}
