/*
 * Sends the form as a GET to its formAction URL plus the encoded fields on a background AsyncTask,
 * then shows a success or failure toast based on the HTTP result; the callback is ignored.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;
import com.syrivel.infrastructure.android.view.template.js.action.JSAction;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSubmitFormAction implements JSAction {

    private Toast successfulMessage;
    private Toast errorMessage;
    private Context context;

    @Override
    public void execute(Context context, JSONObject jsonObject, JavascriptCallback callback) throws JSONException {
        SubmitForm form = new SubmitForm(jsonObject);
        successfulMessage = Toast.makeText(context, R.string.html_form_sent_success, Toast.LENGTH_SHORT);
        errorMessage = Toast.makeText(context, R.string.html_form_sent_failed, Toast.LENGTH_SHORT);
        this.context = context;
        // The no-argument getPostURL adds "?" and then "&name=value" pairs, so formAction "send"
        // with field a=1 gives "send?&a=1".
        new SubmitFormTask().execute(form.getPostURL());
    }

    private class SubmitFormTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            HttpResponseWrapper response = HttpUtils.getData(url);
            // Only HTTP success is checked; the response body is never read.
            return response.isSuccessful();
        }

        @Override
        protected void onPostExecute(Boolean successful) {
            // onPostExecute runs on the UI thread, so the toasts are shown there after the
            // background fetch.
            if (successful) {
                successfulMessage.show();
            } else {
                errorMessage.show();
            }
        }
    }
}
