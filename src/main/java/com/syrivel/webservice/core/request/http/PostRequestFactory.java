/*
 * Creates PostRequest objects bound to one HttpPostService fixed at construction. Callers pick the
 * overload with or without an explicit content type.
 */
package com.syrivel.webservice.core.request.http;

import com.syrivel.webservice.api.http.HttpPostService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.InputStream;

public class PostRequestFactory {

    private HttpPostService postService;

    public PostRequestFactory(HttpPostService postService) {
        this.postService = postService;
    }

    /**
     * Without a content type, the request keeps PostRequest's form-encoded default.
     */
    public WebServiceRequest createRequest(String url, InputStream contentToPost,
                                           ResponseResolver builder) {
        return new PostRequest(url, contentToPost, postService, builder);
    }

    public WebServiceRequest createRequest(String url, String contentType,
                                           InputStream contentToPost, ResponseResolver builder) {
        // The argument order differs: this factory takes contentType before the stream, while
        // PostRequest takes it after.
        return new PostRequest(url, contentToPost, contentType, postService, builder);
    }

}
