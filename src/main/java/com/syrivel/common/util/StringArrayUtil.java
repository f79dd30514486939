/*
 * Set difference, concatenation and padding helpers for String arrays, each returning a new array.
 */
package com.syrivel.common.util;

import java.util.Arrays;
import java.util.HashSet;

public class StringArrayUtil {

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * @return new array with the elements of leftArray that are not in rightArray.
     */
    public static String[] diff(String[] leftArray, String[] rightArray) {
        // Duplicates collapse and order is lost: {a,b,a,c} minus {b} gives a and c in any order.
        HashSet<String> leftSet = new HashSet<>(Arrays.asList(leftArray));
        HashSet<String> rightSet = new HashSet<>(Arrays.asList(rightArray));
        leftSet.removeAll(rightSet);
        return leftSet.toArray(new String[leftSet.size()]);
    }

    public static String[] concatenate(String[] left, String[] right) {
        int aLen = left.length;
        int bLen = right.length;
        String[] C = new String[aLen+bLen];
        System.arraycopy(left, 0, C, 0, aLen);
        System.arraycopy(right, 0, C, aLen, bLen);
        return C;
    }

    public static String[] expandArray(String[] array, int length) {
        // A target length below the array's length throws NegativeArraySizeException; {x} expanded
        // to 3 gives {x, "", ""}.
        String[] spaceLeft = new String[length - array.length];
        Arrays.fill(spaceLeft, StringUtil.EMPTY_STRING);
        return StringArrayUtil.concatenate(array, spaceLeft);
    }
}
