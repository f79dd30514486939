package com.syrivel.common.util;

public class EqualUtil {

    // Two nulls are equal; otherwise the objects' own equals decides.
    public static boolean areNotEquals(Object left, Object right) {
        boolean notEquals = true;
        if (left == right) {
            notEquals = false;
        } else if (left != null && right != null && left.equals(right)) {
            notEquals = false;
        }
        return notEquals;
    }

}
