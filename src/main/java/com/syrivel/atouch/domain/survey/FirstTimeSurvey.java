/*
 * Contract for the first-start survey, with NULL as the instance whose load does nothing at all.
 */
package com.syrivel.atouch.domain.survey;

/**
 * A survey shown on the first start of the application.
 */
public interface FirstTimeSurvey {

    /**
     * No survey: the application goes straight to its home page.
     */
    FirstTimeSurvey NULL = new FirstTimeSurvey() {
        @Override
        public void load() {
        }
    };

    /**
     * Shows the survey.
     */
    void load();
}
