/*
 * Submits an alternate email address for the logged-in user. execute stores the context, creates
 * the toasts, and checks login, network and a non-empty altemail field. It then builds a GET URL
 * from the user's stored credentials and the form fields. An AsyncTask shows a spinner, fetches
 * the URL off the UI thread, and passes the response to subscriptionCompleted, which reads a JSON
 * body and shows one toast. The task relies on the fields that execute sets, and each execute
 * overwrites them.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.NetworkHelper;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;
import com.syrivel.infrastructure.android.view.template.js.action.JSAction;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class AltEmailSubmitFormAction implements JSAction {

    private static final String AUTHENTICATED_STATUS = "authenticated";
    private static final String SAVE_STATUS = "savestatus";
    private static final String EMAIL_STORED = "success";
    private static final String ALTEMAIL_PARAM = "altemail";
    /**
     * Set by execute and read later by subscriptionCompleted for the home-page broadcast.
     */
    private Context context;
    private Toast authenticationRequired;
    private Toast errorMessage;

    private Toast successfulMessage;
    private ProgressDialog dialog;

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so only the fetch happens off the UI thread.
     */
    private class SubmitFormTask extends AsyncTask<String, Void, HttpResponseWrapper> {
        @Override
        protected void onPreExecute() {
            // execute assigns dialog before it starts the task, so dialog is set here.
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected HttpResponseWrapper doInBackground(String... params) {
            String url = params[0];
            HttpResponseWrapper response = HttpUtils.getData(url);
            return response;
        }

        @Override
        protected void onPostExecute(HttpResponseWrapper response) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            subscriptionCompleted(response);
            super.onPostExecute(response);
        }
    }

    private void subscriptionCompleted(HttpResponseWrapper response) {
        // Every path that does not return early ends at the error toast: a failed or empty
        // response, a parse failure, or an authenticated reply whose savestatus is not "success".
        if(response.isSuccessful() && !response.isContentEmpty()) {
            try {
                // If the body does not parse to a JSONObject with string values, the cast or a get
                // throws; the catch logs it and the error toast follows.
                JSONObject json = (JSONObject)JSONValue.parse(response.content);
                String authenticatedStatus = (String)json.get(AUTHENTICATED_STATUS);
                String saveStatus         = (String)json.get(SAVE_STATUS);
                // Authentication counts only when the value is the string "true" in any case. A
                // missing value, "false" or anything else shows the authentication toast and skips
                // the save check.
                if(StringUtils.isNullOrEmpty(authenticatedStatus) || !Boolean.TRUE.toString().equalsIgnoreCase(authenticatedStatus)) {
                    authenticationRequired.show();
                    return;
                }
                // Only a savestatus of "success" (any case) counts as stored, and only that case
                // broadcasts the go-to-home-page intent.
                if(StringUtils.isNotNullAndNotEmpty(saveStatus) && saveStatus.equalsIgnoreCase(EMAIL_STORED)) {
                    successfulMessage.show();
                    redirectToHomePage(context);
                    return;
                }
            } catch (Exception ex) {
                Logger.getLogger().w(AltEmailSubmitFormAction.class, "Unable to validate json response ", ex);
            }
        }
        errorMessage.show();
    }

    @Override
    public void execute(Context context, org.json.JSONObject jsonObject, JavascriptCallback callback) throws JSONException {
        // Stored before anything else because subscriptionCompleted reads it once the task
        // completes.
        this.context = context;
        SubmitForm form = new SubmitForm(jsonObject);
        // The toasts must exist before validatesConditions runs, because it may show
        // authenticationRequired.
        createToastMessages(context);
        if (validatesConditions(context, form)) {
            String url = composeUrl(context, form);
            // An empty URL means composeUrl found no login name, so nothing is sent and no message
            // is shown.
            if(url.length() > 0) {
                dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage(context.getString(R.string.webview_data_loading));
                new SubmitFormTask().execute(url);
            }
        }
    }

    private boolean validatesConditions(Context context, SubmitForm form) {
        boolean ok = false;
        if (!LoginService.isUserLogged(context)) {
            authenticationRequired.show();
        } else if (NetworkHelper.isNetworkNotAvailable(context)) {
            Toast.makeText(context, R.string.no_network_available, Toast.LENGTH_SHORT).show();
        } else {
            // getAttribute returns "" for a missing field, which leads to the invalid-email toast.
            // A malformed percent escape makes decode throw IllegalArgumentException out of
            // execute.
            String emailToSend = URLDecoder.decode(form.getAttribute(ALTEMAIL_PARAM));
            if (StringUtils.isNullOrEmpty(emailToSend)) {
                Toast.makeText(context, R.string.html_form_invalid_email, Toast.LENGTH_SHORT).show();
            } else {
                ok = true;
            }
        }
        return ok;
    }

    private String composeUrl(Context context, SubmitForm form) {
        String userName = LoginService.getLoggedUserLogin(context);
        // The logged user's login and password are sent as the confirmationNumber and zipCode
        // query parameters.
        String zipCode  = LoginService.getLoggedUserPassword(context);
        String s;
        // A zero-length login yields the empty URL that execute treats as "do not send".
        if(userName.length() == 0) {
            s = "";
        } else {
            StringBuilder submcode = new StringBuilder();
            submcode.append("confirmationNumber=").append(URLEncoder.encode(userName)).append("&zipCode=").append(URLEncoder.encode(zipCode));
            s = context.getString(R.string.base_url) +  SubmitFormActionType.SURVEY.normalizeURL(form.getPostURL(submcode.toString()));
        }
        return s;
    }

    private void createToastMessages(Context context) {
        authenticationRequired = Toast.makeText(context, R.string.html_form_requires_authentication, Toast.LENGTH_SHORT);
        successfulMessage = Toast.makeText(context, R.string.html_form_add_alternate_email, Toast.LENGTH_SHORT);
        errorMessage = Toast.makeText(context, R.string.html_form_sent_failed, Toast.LENGTH_SHORT);
    }

    private void redirectToHomePage(Context context) {
        // Navigation is requested with sendBroadcast of the built intent, not with startActivity.
        Intent intent = NavigationIntentFactory.buildGoToHomePageIntent(context);
        context.sendBroadcast(intent);
    }
}
