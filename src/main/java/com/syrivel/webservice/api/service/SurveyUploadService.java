/*
 * Declares sending survey data for a uuid and locale and writing the reply to a stream; a
 * survey-specific failure is its own checked exception, separate from IOException.
 */
package com.syrivel.webservice.api.service;

import com.syrivel.webservice.core.response.activtouch.survey.SurveyUploadServiceException;

import java.io.IOException;
import java.io.OutputStream;

public interface SurveyUploadService {

    void uploadSurvey(OutputStream responseStream, String uuid, String locale, String surveyData)
            throws IOException, SurveyUploadServiceException;
}
