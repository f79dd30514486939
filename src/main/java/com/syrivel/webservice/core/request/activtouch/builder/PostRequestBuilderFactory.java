/*
 * Creates the POST-based request builders, one method per operation. Each method gets the
 * operation's URL builder from the shared URL builder factory and creates a new
 * WebServiceResponseResolver. It passes both, with the single PostRequestFactory made in the
 * constructor, to the builder. Only the voting builder's resolver wraps a response factory
 * (BackendServiceResponseFactory); the rest use the resolver's default form.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.api.http.HttpPostService;
import com.syrivel.webservice.core.request.activtouch.url.AppDriverTranslationRequestUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.FileUploadRequestUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.url.ShowNotificationRegistrationRequestUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.StatReportUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.VotingUrlBuilder;
import com.syrivel.webservice.core.request.http.PostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.activtouch.WebServiceResponseResolver;
import com.syrivel.webservice.core.response.activtouch.survey.BackendServiceResponseFactory;

public class PostRequestBuilderFactory {

    /**
     * Built once around the HttpPostService and shared by every builder this factory returns.
     */
    private final PostRequestFactory requestFactory;
    private RequestUrlBuilderFactory requestUrlBuilderFactory;

    public PostRequestBuilderFactory(HttpPostService postService, RequestUrlBuilderFactory requestUrlBuilderFactory) {
        requestFactory = new PostRequestFactory(postService);
        this.requestUrlBuilderFactory = requestUrlBuilderFactory;
    }

    /**
     * Default resolver with no response factory.
     */
    public AppDriverTranslationRequestBuilder createAppDriverTranslationRequestBuilder() {
        AppDriverTranslationRequestUrlBuilder urlBuilder = requestUrlBuilderFactory.buildTranslateAppDriverUrlBuilder();
        ResponseResolver responseResolver = new WebServiceResponseResolver();
        return new AppDriverTranslationRequestBuilder(urlBuilder, requestFactory, responseResolver);
    }

    /**
     * Default resolver with no response factory. The returned builder adds a JSON body and posts
     * it to the URL from this URL builder.
     */
    public ShowNotificationRegistrationRequestBuilder createRegisterShowForNotificationsRequestBuilder() {
        ShowNotificationRegistrationRequestUrlBuilder urlBuilder = requestUrlBuilderFactory.buildRegistrationShowForNotificationsUrlBuilder();
        ResponseResolver responseResolver = new WebServiceResponseResolver();
        return new ShowNotificationRegistrationRequestBuilder(urlBuilder, requestFactory, responseResolver);
    }

    /**
     * The URL builder comes from the URL builder factory's createFileUploadRequestBuilder method.
     */
    public FileUploadRequestBuilder createFileUploadRequestBuilder() {
        FileUploadRequestUrlBuilder urlBuilder = requestUrlBuilderFactory.createFileUploadRequestBuilder();
        ResponseResolver responseResolver = new WebServiceResponseResolver();
        return new FileUploadRequestBuilder(urlBuilder, requestFactory, responseResolver);
    }

    /**
     * StatReportRequestBuilder takes the request factory as its first argument, unlike the other
     * builders here, which take the URL builder first.
     */
    public StatReportRequestBuilder createStatReportRequestBuilder() {
        StatReportUrlBuilder urlBuilder = requestUrlBuilderFactory.buildStatReportUrlBuilder();
        ResponseResolver responseResolver = new WebServiceResponseResolver();
        return new StatReportRequestBuilder(requestFactory, urlBuilder, responseResolver);
    }

    /**
     * Votes use BackendServiceResponseFactory, as the survey and campaign uploads do on the GET
     * side.
     */
    public VotingRequestBuilder createVotingRequestBuilder() {
        VotingUrlBuilder urlBuilder = requestUrlBuilderFactory.buildVotingUrlBuilder();
        ResponseResolver responseResolver = new WebServiceResponseResolver(new BackendServiceResponseFactory());
        return new VotingRequestBuilder(urlBuilder, requestFactory, responseResolver);
    }

}
