/*
 * Holds the User-Agent value that AndroidHttpClient sends on every request.
 */
package com.syrivel.android.clientcomponents.http;

public class HttpConstants {
    public static final String CLIENT_USER_AGENT = "ActivTouch-Android-Client";
}
