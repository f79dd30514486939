/*
 * Unchecked exception for web service failures; two constructors build one fixed message that
 * holds the HTTP status and the url, and one of them also keeps the cause, while the third takes a
 * free-form message.
 */
package com.syrivel.webservice.api.exception;

public class WebServiceException extends RuntimeException {
    public WebServiceException(String url, int statusCode) {
        super("ERROR : cannot reach url. Status [" + statusCode + "], url : [" + url + "]");
    }

    public WebServiceException(String url, int statusCode, Throwable t) {
        super("ERROR : cannot reach url. Status [" + statusCode + "], url : [" + url + "]", t);
    }

    public WebServiceException(String message) {
        super(message);
    }
}
