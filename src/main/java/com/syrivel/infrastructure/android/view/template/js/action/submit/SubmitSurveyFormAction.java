/*
 * Submits a survey form with a GET request and reacts to the JSON reply. execute decides from the
 * form whether it is a speaker or session survey and builds the post URL, adding udid and locale
 * only for other surveys. It records in redirectHome how to leave the page and starts
 * SubmitSurveyFormTask on base_url plus that path. The task shows the progress dialog, fetches the
 * URL in the background and hands the body to onSurveySubmitted on the main thread. That method
 * stores the survey state, shows a toast, dismisses the dialog and then either closes the page or
 * sends the user home. dialog, postURL, context and redirectHome carry state from execute to the
 * callback, so one instance handles one submission at a time.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.preferences.Installation;
import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;
import com.syrivel.infrastructure.android.view.template.js.action.JSAction;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Take the url response to retrieve the status of the survey
 */
@Deprecated
public class SubmitSurveyFormAction implements JSAction {

    private Logger LOGGER = Logger.getLogger();
    private ProgressDialog dialog;
    private String postURL;
    private Context context;
    /**
     * True for standard surveys, which go home afterwards only when no previous page exists; false
     * for speaker and session surveys, whose page is closed.
     */
    private boolean redirectHome;


    @Override
    public void execute(Context context, JSONObject actionJSON, JavascriptCallback javascriptCallback) throws JSONException {

        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        String uuid = Installation.id(context);
        String locale = Installation.locale(context);

        if (isSpeakerOrSessionSurvey(actionJSON)) {
            redirectHome = false;
            postURL = buildSurveyURL(actionJSON);
        } else {
            redirectHome = true;
            postURL = buildSurveyURL(actionJSON, uuid, locale);
        }

        // Stored here for onSurveySubmitted, which runs later on the main thread.
        this.context = context;

        new SubmitSurveyFormTask().execute(context.getString(R.string.base_url) + postURL);

    }

    /**
     * browse the json in the form array to find the submit form name
     *
     * @return <b>true</b> if the form submit is for the survey of a speaker or a session;<b>false</b> otherwise
     */
    private boolean isSpeakerOrSessionSurvey(final JSONObject jObject) {
        try {
            JSONArray list = jObject.getJSONArray("form");

            for (int i = 0; i < list.length(); i++) {
                if (list.get(i) instanceof JSONObject) {
                    JSONObject mObject = list.getJSONObject(i);
                    // Example: an entry {"name":"Code","value":"Session_12"} matches, since the
                    // name is compared ignoring case and the lowercased value contains session.
                    // Entries that are not objects are skipped.
                    if (mObject.has("name") && mObject.has("value") && mObject.getString("name").equalsIgnoreCase("code") && (mObject.getString("value").toLowerCase().contains("session") || mObject.getString("value").toLowerCase().contains("speaker"))) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // A missing form array or a field of the wrong type lands here, and the form is
            // treated as a standard survey.
            Logger.getLogger().i(SubmitSurveyFormAction.class, "Unable to find a match for speaker or session survey. Therefore identified as standard survey", e);
        }


        return false;
    }

    private String buildSurveyURL(final JSONObject jObject, String uuid, String locale) throws JSONException {
        SubmitForm submitForm = new SubmitForm(jObject);
        // The query string passed here ties the answer to this installation and its locale;
        // speaker and session surveys are sent without it.
        String rawPostUrl = submitForm.getPostURL("udid=" + uuid + "&locale=" + locale);
        return SubmitFormActionType.SURVEY.normalizeURL(rawPostUrl);
    }

    private String buildSurveyURL(final JSONObject jObject) throws JSONException {
        SubmitForm submitForm = new SubmitForm(jObject);
        String rawPostUrl = submitForm.getPostURL();
        return SubmitFormActionType.SURVEY.normalizeURL(rawPostUrl);
    }

    private void onSurveySubmitted(String jsonResult) {
        try {
            // An HTTP failure arrives as an empty string, which fails to parse and takes the
            // sent-failed path below.
            JSONObject jsonObject = new JSONObject(jsonResult);
            SherpaPreferences prefs = SherpaPreferences.open(context);
            if (jsonObject.getBoolean("success")) {
                prefs.storeSurveyAlreadyFilled();
                Toast.makeText(context, R.string.html_form_survey_message_successful, Toast.LENGTH_SHORT).show();
            } else {

                JSONObject error = jsonObject.getJSONObject("errors");

                String errorType = error.getString("error");

                // A duplicate for this device is also recorded as filled, so the app treats the
                // survey as done. DUPLICATED shows the server's own top-level message, and other
                // error types show no toast.
                if ("DUPLICATED_UDID".equals(errorType)) {
                    prefs.storeSurveyAlreadyFilled();
                    Toast.makeText(context, R.string.html_form_survey_message_already_participated, Toast.LENGTH_SHORT).show();
                } else if ("DUPLICATED".equals(errorType)) {
                    String message = jsonObject.getString("message");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {
            LOGGER.e(SubmitSurveyFormAction.class, "ERROR while sending form [" + postURL + "]", e);
            Toast.makeText(context, R.string.html_form_sent_failed, Toast.LENGTH_SHORT).show();
        }
        // Reached after both the parsed path and the JSON-error path, so the dialog shown in
        // onPreExecute is closed before navigation.
        dialog.dismiss();

        if (redirectHome) {
            goToPreviousPageIfExists(context);
        } else {
            closePage(context);
        }
    }

    private void closePage(final Context context) {
        ((ATouchApplication) context.getApplicationContext()).popPreviousPageId();
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).finish();
            }
        });
    }

    private void goToPreviousPageIfExists(final Context context) {
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();

        //Returns to the home page if there is no previous page
        if (application.previousPageDoesntExist()) {
            // When a previous page exists, nothing happens here and the current page stays open.
            Intent intent = NavigationIntentFactory.buildGoToHomePageIntent(context);
            context.sendBroadcast(intent);
        }
    }

    private class SubmitSurveyFormTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the spinner appears before the
            // request starts.
            dialog.setMessage(dialog.getContext().getString(R.string.webview_data_loading));
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            HttpResponseWrapper data = HttpUtils.getData(url);
            // Returning an empty string instead of null sends onSurveySubmitted down its JSON
            // error path.
            return data.isSuccessful() ? data.getResponseContent() : "";
        }

        @Override
        protected void onPostExecute(String jsonResult) {
            super.onPostExecute(jsonResult);

            onSurveySubmitted(jsonResult);
        }
    }

}
