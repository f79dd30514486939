/*
 * GET request builder for uploading a show campaign. Campaign URL, user id and locale are
 * forwarded to the URL builder, so they travel as part of the request URL rather than in a body.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.ShowCampaignUploadUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class ShowCampaignUploadRequestBuilder extends AbstractGetRequestBuilder<ShowCampaignUploadRequestBuilder> {
	
	/**
	 * Typed reference to the same URL builder the base class holds, so the setters below can reach
	 * operations specific to campaign upload.
	 */
	private final ShowCampaignUploadUrlBuilder urlBuilder;

	public ShowCampaignUploadRequestBuilder(ShowCampaignUploadUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
		super(urlBuilder, requestFactory, responseResolver);
		this.urlBuilder = urlBuilder;
	}
	
	public ShowCampaignUploadRequestBuilder campaignUrl(String campaignUrl) {
		this.urlBuilder.campaignUrl(campaignUrl);
		return this;
	}
	
	public ShowCampaignUploadRequestBuilder userId(String userId) {
		this.urlBuilder.userId(userId);
		return this;
	}
	
	public ShowCampaignUploadRequestBuilder locale(String userLocale) {
		this.urlBuilder.locale(userLocale);
		return this;
	}

}
