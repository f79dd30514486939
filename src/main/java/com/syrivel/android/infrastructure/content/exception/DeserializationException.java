/*
 * Unchecked exception for rejected XML content; the four-argument constructor appends "attribute =
 * value -> [allowed,values]" to the message.
 */
package com.syrivel.android.infrastructure.content.exception;

public class DeserializationException extends RuntimeException {

    private static final long serialVersionUID = 7488085403481644783L;

    public DeserializationException(String message, String attribute, String includedValue, String... expectedValue) {
        super(message + composePossibleValues(attribute, includedValue, expectedValue));
    }

    public DeserializationException(String message) {
        super(message);
    }

    private static String composePossibleValues(String item, String includedValue, String[] values) {
        StringBuffer result = new StringBuffer();
        result.append(item);
        result.append(" = ");
        result.append(includedValue);
        // With no expected values the bracketed list is left out, giving only "type = x".
        if (values != null && values.length > 0) {
            result.append(" -> [");
            for (String value : values) {
                result.append(value);
                result.append(",");
            }
            // Swaps the trailing comma for the closing bracket, so "multiple" and "single" produce
            // " -> [multiple,single]".
            result.replace(result.length() - 1, result.length(), "]");
        }
        return result.toString();
    }

}
