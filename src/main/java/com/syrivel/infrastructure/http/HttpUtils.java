/*
 * Sends HTTP GET and form-encoded POST requests with the Apache HttpClient and builds and parses
 * simple query strings. Each request goes through the same path: build or receive a client,
 * execute with a fresh context, then extractResponseContent wraps the response in
 * HttpResponseWrapper, which reads the body, and the status is logged. The GET methods catch every
 * exception and return the shared BAD_RESPONSE. The POST path instead lets IOException reach the
 * caller. The parameter helpers are independent of the request code and share only the separator
 * constants.
 */
package com.syrivel.infrastructure.http;

import com.syrivel.android.core.logger.Logger;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

@Deprecated
public class HttpUtils {

    private static final String PARAM_SEPARATOR = "&";
    private static final String PARAM_VALUE = "=";

    private static final Logger LOGGER = Logger.getLogger();


    /**
     * Creates a new client for each call, with a 5 second connect timeout and a 30 second read
     * timeout. A failure of any kind is logged and yields BAD_RESPONSE.
     */
    public static HttpResponseWrapper getData(String url) {

        HttpResponseWrapper result;
        LOGGER.d(HttpUtils.class, "HttpUtils: Call " + url);
        try {
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("User-Agent", "Android 2.2;");

            DefaultHttpClient httpClient = buildHttpClient();
            HttpContext localContext = new BasicHttpContext();

            HttpResponse response = httpClient.execute(httpGet, localContext);
            result = extractResponseContent(url, response);

        } catch (Exception e) {
            LOGGER.e(HttpUtils.class, "Error while sending request [" + e.getMessage() + "]" + url, e);
            result = BAD_RESPONSE;
        }

        return result;
    }
    /**
     * Uses the caller's client, so that client's own timeouts and settings apply instead of the
     * defaults from buildHttpClient.
     */
    public static HttpResponseWrapper getData(HttpClient httpClient, String url) {

        HttpResponseWrapper result;
        LOGGER.d(HttpUtils.class, "HttpUtils: Call " + url);
        try {
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("User-Agent", "Android 2.2;");
            HttpContext localContext = new BasicHttpContext();

            HttpResponse response = httpClient.execute(httpGet, localContext);
            result = extractResponseContent(url, response);

        } catch (Exception e) {
            LOGGER.e(HttpUtils.class, "Error while sending request [" + e.getMessage() + "]" + url, e);
            result = BAD_RESPONSE;
        }

        return result;
    }

    /**
     * The input is sent unchanged, so the caller must pass an already URL-encoded body such as
     * "a=1&b=2". The same timeout covers both connecting and reading.
     */
    public static HttpResponseWrapper postEncodedData(String url, String input, int connectionTimeout) throws IOException{
        return postData(url, input, "application/x-www-form-urlencoded; charset=UTF-8", connectionTimeout);
    }



    private static HttpResponseWrapper postData(String url, String input, String contentType, int connectionTimeout) throws IOException {

        HttpPost httpPost = new HttpPost(url);
        // Accept is given the same value as Content-Type, so the server is asked to reply with the
        // form type.
        httpPost.setHeader("Accept", contentType);
        httpPost.setHeader("Content-Type", contentType);
        httpPost.setHeader("User-Agent", "Android 2.2;");
        httpPost.setHeader("Accept-Charset", "utf-8,iso-8859-1;q=0.7,*;q=0.5");
        StringEntity stringEntity = new StringEntity(input, "UTF-8");

        httpPost.setEntity(stringEntity);

        DefaultHttpClient httpClient = buildHttpClient(connectionTimeout);

        HttpContext localContext = new BasicHttpContext();

        LOGGER.d(HttpUtils.class, "HttpUtils: Call " + url);
        LOGGER.d(HttpUtils.class, "HttpUtils: With body : " + input);
        HttpResponse response = httpClient.execute(httpPost, localContext);
        // The wrapper is returned even for non-success statuses, so callers must check
        // isSuccessful themselves.
        return extractResponseContent(url, response);
    }

    private static HttpResponseWrapper extractResponseContent(String url, HttpResponse response) throws IOException {
        HttpResponseWrapper httpResponseWrapper = new HttpResponseWrapper(response);
        // Only 200 and 204 count as success. Any other status, such as 404 or 500, is logged as an
        // error but is not thrown.
        if (httpResponseWrapper.isSuccessful()) {
            LOGGER.d(HttpUtils.class, "HttpUtils: Call result : " + httpResponseWrapper.content);
        } else {
            LOGGER.e(HttpUtils.class, "HttpUtils: FATAL : WebService not responding [url : " + url + " ; responseCode : " + httpResponseWrapper.getStatus() + "]");
        }
        return httpResponseWrapper;
    }

    private static DefaultHttpClient buildHttpClient() {
        HttpParams myParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(myParams, 5000);
        HttpConnectionParams.setSoTimeout(myParams, 30000);

        DefaultHttpClient httpClient = new DefaultHttpClient(myParams);
        return httpClient;
    }

    /**
     * A single value sets both the connect timeout and the socket read timeout. For example, 10000
     * gives up after 10 seconds on either one.
     */
    private static DefaultHttpClient buildHttpClient(int timeout) {
        HttpParams myParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(myParams, timeout);
        HttpConnectionParams.setSoTimeout(myParams, timeout);

        DefaultHttpClient httpClient = new DefaultHttpClient(myParams);
        return httpClient;
    }

    /**
     * Returns null for null input. Pairs without "=" are dropped, and a later duplicate key
     * overwrites an earlier one. Example: "a=1&b=x%20y&c&a=2" gives {a=2, b="x y"}. Only the text
     * between the first and second "=" becomes the value, so "k=v=w" gives k="v".
     */
    public static Map<String, String> extractParams(String parameters) {
        Map<String, String> params = null;
        if (parameters != null) {
            params = new HashMap<String, String>();

            String[] split = parameters.split(PARAM_SEPARATOR);

            for (String s : split) {
                String[] split1 = s.split(PARAM_VALUE);

                // Only the key is trimmed. Surrounding spaces in the value are kept.
                String key = URLDecoder.decode(split1[0]).trim();

                if (split1.length > 1) {
                    params.put(key, URLDecoder.decode(split1[1]));
                }
            }
        }
        return params;
    }

    /**
     * Arguments are read as key, value pairs and are not URL-encoded. For example,
     * ("a","1","b","2") gives "a=1&b=2". Fewer than two arguments give "". The count must be even,
     * because the last key would otherwise read past the array end.
     */
    public static String composeParams(String... params) {
        String string;
        if (params.length < 2) {
            string = "";
        }
        else {
            StringBuilder sb = new StringBuilder();
            for (int pos = 0; pos < params.length; pos += 2) {

                if (pos > 0) {
                    sb.append(PARAM_SEPARATOR);
                }

                sb.append(params[pos]).append(PARAM_VALUE).append(params[pos + 1]);
            }

            string = sb.toString();
        }

        return string;
    }

    /**
     * Has status 0 and no body, so isSuccessful is false and isContentEmpty is true.
     */
    public static final HttpResponseWrapper BAD_RESPONSE = new HttpResponseWrapper();
}
