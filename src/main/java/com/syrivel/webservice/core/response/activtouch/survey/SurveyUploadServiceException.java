/*
 * A WebServiceException whose message embeds the URL and the response content, used to report a
 * failed survey upload.
 */
package com.syrivel.webservice.core.response.activtouch.survey;

import com.syrivel.webservice.api.exception.WebServiceException;

public class SurveyUploadServiceException extends WebServiceException {

    public SurveyUploadServiceException(String url, String responseContent) {
        super("ERROR while uploading survey [urls : " + url + " ; response content : " + responseContent + "]");
    }
}
