/*
 * Extracts the logged user's id and display name from a parsed login response and stores both
 * through a login data provider built for the given context.
 */
package com.syrivel.atouch.domain.login;

import android.content.Context;

import com.syrivel.android.core.utils.JSONUtils;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the raw response obtained while login with a Host server and stores the
 * relevant identification of the logged user for further usages.
 * 
 */
class LoggedUserIdentityWriter extends AbstractLoginResultWriter {

	
	@Override
	public void write(Context context, JSONObject parsedResponse) throws JSONException {
		// getJSONObject throws JSONException when "user" or "registration" is absent, while
		// optString yields an empty string for a missing id or name.
		final JSONObject user = parsedResponse.getJSONObject("user");
		final String id = user.optString("id");
		final JSONObject registration = user.getJSONObject("registration");
		final String firstName = registration.optString("firstName");
		final String lastName = registration.optString("lastName");
        String uName = firstName + " " + lastName;
        // Falls back to the nickname only when both names fail the validity check; if either one
        // passes, the joined "first last" form is kept.
        if (JSONUtils.isNotValidValue(firstName) && JSONUtils.isNotValidValue(lastName)) {
            uName = registration.optString("nickname");
        }
        final String userName = uName;


        LoginDataProvider loginDataProvider = new DataProviderFactory().newLoginDataProvider(context);

        // The id is stored before the name, both on the same provider instance.
        loginDataProvider.storeUserId(id);
        loginDataProvider.storeUserName(userName);
	}



}
