/*
 * Plugin contract for building the first-start survey for an activity, with a NULL factory that
 * ignores the activity it is given.
 */
package com.syrivel.atouch.domain.survey;

import android.app.Activity;

/**
 * Plugin contract: creates the first-start survey.
 */
public interface FirstTimeSurveyFactory {

    /**
     * Used when no plugin is registered: gives FirstTimeSurvey.NULL.
     */
    FirstTimeSurveyFactory NULL = new FirstTimeSurveyFactory() {
        @Override
        public FirstTimeSurvey createFirstTimeSurvey(Activity activity) {
            return FirstTimeSurvey.NULL;
        }
    };

    FirstTimeSurvey createFirstTimeSurvey(Activity activity);
}
