/*
 * Validates a registration form sent from a JavaScript template and, when it passes, registers the
 * user through an HTTP GET made in the background. execute keeps the Context in ctx, checks the
 * form with isFormValid, stores the success text and starts RegisterAsyncTask with the username
 * and password. The task builds the URL, calls the server and returns null on success or an error
 * text otherwise. onPostExecute then sends a statistic, shows a toast and, on success, finishes
 * the page. ctx is shared with the inner task, so it must be an Activity for the final finish to
 * work.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;
import com.syrivel.infrastructure.android.view.template.js.action.JSAction;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitRegisterFormAction implements JSAction {

	/**
	 * Set on each execute and read by the toasts, the statistics and the background task;
	 * closePage casts it to Activity.
	 */
	private Context ctx;
	/**
	 * Filled just before the task starts so that onPostExecute can show it on success.
	 */
	private String successMessage = null;

	@Override
	public void execute(Context context, JSONObject actionJSON, JavascriptCallback javascriptCallback) throws JSONException {
		ctx = context;
		SubmitForm form = new SubmitForm(actionJSON);

		if (isFormValid(form)) {
			successMessage = form.getAttribute("registration_succeed_message");
			final ProgressDialog dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			String login = form.getAttribute("username");
			String password = form.getAttribute("password");

			// The task reads its arguments by position in generateRegisterUrl: index 0 is the
			// login and index 1 the password.
			new RegisterAsyncTask().execute(login, password);
		}

	}

	private boolean isFormValid(SubmitForm form) {
		final String login = form.getAttribute("username");
		final String password = form.getAttribute("password");
		final String confirmedPassword = form.getAttribute("confirmed-password");
		final String usernameRegexp = form.getAttribute("username_regexp");
		final String passwordRegexp = form.getAttribute("password_regexp");
		final String usernameRegexpError = form.getAttribute("username_regexp_error");
		final String passwordRegexpError = form.getAttribute("password_regexp_error");

		try {
			// The pattern attributes arrive URL-encoded, e.g. %5Ba-z%5D%2B decodes to [a-z]+, and
			// String.matches needs the whole value to match. Checks stop at the first failure, so
			// only one toast is shown.
			if (!login.matches(URLDecoder.decode(usernameRegexp, "UTF-8"))) {
				displayToast(usernameRegexpError);
				return false;
			} else if (!password.matches(URLDecoder.decode(passwordRegexp, "UTF-8"))) {
				displayToast(passwordRegexpError);
				return false;
			} else if (!password.equals(confirmedPassword)) {
				displayToast(passwordRegexpError);
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			// A decoding failure is only logged, so execution falls through to return true and the
			// form is submitted.
			Logger.getLogger().e(RegisterAsyncTask.class, "Register form validation :Error with regexp decoding:" + e.getMessage());
		}

		return true;
	}

	protected void displayToast(String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
	}


	private void sendStat(EventStatType eventStatType) {
		StatisticsFacade.sendStat(ctx, eventStatType, "RegisterPage");
	}

	private void closePage() {
		((Activity) ctx).finish();
	}


	private class RegisterAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; the attempt is counted before the request, whatever its
			// outcome.
			sendStat(EventStatType.REGISTRATION_ATTEMPT);
			String url = generateRegisterUrl(params);
			HttpResponseWrapper response = HttpUtils.getData(url);
			String errorMessageFromResponse = null;
			// A null result means success and any string is shown as the error; an HTTP failure
			// maps to the generic registration_error text.
			if (response.isSuccessful()) {
				errorMessageFromResponse = getErrorMessageFromResponse(response);
			} else {
				Logger.getLogger().d(RegisterAsyncTask.class, "Registration http ERROR");
				errorMessageFromResponse = ctx.getString(R.string.registration_error);
			}
			return errorMessageFromResponse;
		}

		@Override
		protected void onPostExecute(String errorMessage) {
			// Runs on the main thread, which the toast and finish need.
			if (errorMessage != null) {
				sendStat(EventStatType.REGISTRATION_FAILURE);
				Logger.getLogger().d(RegisterAsyncTask.class, "error :" + errorMessage);
				displayToast(errorMessage);
			} else {
				sendStat(EventStatType.REGISTRATION_SUCCESS);
				displayToast(successMessage);
				closePage();
			}
		}


		private String generateRegisterUrl(final String[] params) {
			String login = params[0];
			String password = params[1];
			final String localeAsString = LocaleService.getUserCurrentLocaleAsString(ctx);

			String url = null;
			try {
				// register_url is a format resource taking the encoded login, the encoded password
				// and the locale in that order, so a password like a&b becomes a%26b and cannot
				// split the query.
				url = ctx.getString(R.string.register_url, URLEncoder.encode(login, "UTF-8"), URLEncoder.encode(password, "UTF-8"), localeAsString);
			} catch (UnsupportedEncodingException e) {
				Logger.getLogger().e(RegisterAsyncTask.class, "register_url encoding (login / password) :" + e.getMessage());
			}
			return url;
		}

		private String getErrorMessageFromResponse(final HttpResponseWrapper response) {
			String responseContent = response.getResponseContent();
			JSONObject jsonObject = getJsonObjectFromResponse(responseContent);
			String errorMessage = getErrorMessageFromJSON(jsonObject);
			return errorMessage;
		}

		private JSONObject getJsonObjectFromResponse(String responseContent) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(responseContent);
			} catch (JSONException e) {
				Logger.getLogger().e(RegisterAsyncTask.class, "Registration , error with JSON response :" + e.getMessage());
			}
			return jsonObject;
		}

		private String getErrorMessageFromJSON(JSONObject jsonObject) {
			String errorMessage = null;
			// Content that could not be parsed is reported with the generic error text.
			if (jsonObject == null) {
				return ctx.getString(R.string.registration_error);
			}
			try {
				// A missing registerError key throws, is logged and leaves null, so a reply like
				// {} counts as success while {"registerError":"taken"} shows taken.
				errorMessage = jsonObject.getString("registerError");
			} catch (Exception e) {
				Logger.getLogger().e(RegisterAsyncTask.class, "registerError :" + e.getMessage());
			}
			return errorMessage;
		}
	}


}
