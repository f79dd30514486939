package com.syrivel.common.util;

public class EqualUtil {

    // Objects of the same class are treated as equal.
    public static boolean areNotEquals(Object left, Object right) {
        // Two non-null objects of the same class count as equal whatever their state.
        boolean notEquals = true;
        if (left == right) {
            notEquals = false;
        } else if (left != null && right != null && left.getClass() == right.getClass()) {
            notEquals = false;
        }
        return notEquals;
    }

}
