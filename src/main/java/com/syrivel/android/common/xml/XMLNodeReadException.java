/*
 * Unchecked wrapper for failures while reading an XMLNode, keeping the original exception as its
 * cause.
 */
package com.syrivel.android.common.xml;

public class XMLNodeReadException extends RuntimeException {
    public XMLNodeReadException(Exception e) {
        super(e);
    }
}
