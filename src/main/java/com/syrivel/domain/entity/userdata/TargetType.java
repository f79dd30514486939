/*
 * Lists the kinds of item that user data can point at, each with a lower-case stored string; NONE
 * has an empty one.
 */
package com.syrivel.domain.entity.userdata;

public enum TargetType {

    EXHIBITOR("exhibitor"),
    SESSION("session"),
    PRODUCT("product"),
    ARTICLE("article"),
    NONE("");

    private String value;

    TargetType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.getValue();
    }

    /**
     * Compares each constant's string with value, ignoring case, and stops at the first match, so
     * "Session" yields SESSION; if nothing matches, the loop ends and null is returned.
     */
    public static TargetType fromString(final String value) {
        TargetType[] enumContants = TargetType.class.getEnumConstants();
        TargetType enumValue = null;
        for (int i = 0; i != enumContants.length && enumValue == null; i++) {
            if (enumContants[i].toString().toLowerCase().equals(value.toLowerCase())) {
                enumValue = enumContants[i];
            } else {
                enumValue = null;
            }
        }
        return enumValue;
    }

}
