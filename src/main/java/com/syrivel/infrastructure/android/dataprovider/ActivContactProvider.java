/*
 * Asks a remote notification service how many notifications exist for a confirmation number and
 * zip code. getNotificationCount builds the request URL through composeActivContactURL and fetches
 * it with HttpUtils.getData. The JSON body is parsed in extractNotificationCount only when the
 * response is successful and not empty. Every failure path yields 0 rather than an exception.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ActivContactProvider {

    private static final String ATTR_SUCCESS = "success";
    private static final String ATTR_NOTIFICATION_COUNT = "notificationCount";
    private String notificationURL;

    public ActivContactProvider(Context context, String notificationURL) {
        this.notificationURL = notificationURL;
    }

    public int getNotificationCount(String confirmationNumber, String zipCode) {
        HttpResponseWrapper response = HttpUtils.getData(composeActivContactURL(this.notificationURL,
                confirmationNumber, zipCode));
        // A failed or empty response short-circuits to 0 before any JSON parsing.
        return (!response.isSuccessful() || response.isContentEmpty()) ? 0 : extractNotificationCount(response.getResponseContent());
    }

    public static String composeActivContactURL(String activContactServiceUrl, String confirmationNumber, String zipCode) {
        StringBuffer result = new StringBuffer();
        result.append(activContactServiceUrl);
        // A base URL whose query is already non-empty gets '&'. Anything else gets '?', including
        // a URL that cannot be parsed, because the swallowed exception leaves hasParameters false.
        result.append(urlContainsParameters(activContactServiceUrl) ? "&" : "?");
        // Both values are form-encoded, so a confirmation number of 'AB 12' is sent as 'AB+12'.
        result.append("confirmationNumber=").append(URLEncoder.encode(confirmationNumber)).append("&zipCode=")
                .append(URLEncoder.encode(zipCode));
        return result.toString();
    }

    private static boolean urlContainsParameters(String activContactServiceUrl) {
        boolean hasParameters = false;
        try {
            URL urlContainer = new URL(activContactServiceUrl);
            hasParameters = StringUtils.isNotNullAndNotEmpty(urlContainer.getQuery());
        } catch (Exception e) {
        }
        return hasParameters;
    }

    private int extractNotificationCount(String response) {
        int notificationCount = 0;
        try {
            JSONObject reader = new JSONObject(response);
            String success = reader.getString(ATTR_SUCCESS);
            // Boolean.parseBoolean accepts only 'true', ignoring case, so any other success text
            // leaves the count at 0.
            if (!Boolean.parseBoolean(success)) {
                notificationCount = 0;
            } else {
                String notificationStr = reader.getString(ATTR_NOTIFICATION_COUNT);
                notificationCount = Integer.parseInt(notificationStr);
            }
        } catch (Throwable thr) {
            // Malformed JSON, a missing key or a count that is not an integer all land here. The
            // warning is logged and the method returns the initial 0.
            Logger.getLogger().w(getClass(), "Unable to read response from the server", thr);
        }
        return notificationCount;
    }

}
