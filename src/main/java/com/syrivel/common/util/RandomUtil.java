/*
 * Builds random strings of printable ASCII characters.
 */
package com.syrivel.common.util;

import java.util.Random;

public class RandomUtil {

    private static final int EXCLAMATION_MARK_ASCII_INDEX = 33;
    private static final int MAX_INDEX = 92;
    private static final int STRING_MAX_LENGTH = 20;

    public static String generateRandomString() {
        // The length is 0 to 19, so the result can be empty.
        int stringLength = generateRandomInt(STRING_MAX_LENGTH);
        Random randomizer = new Random();
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < stringLength; i++) {
            // Character codes are drawn from 33 to 124, so } and ~ never appear.
            buff.append((char) (randomizer.nextInt(MAX_INDEX) + EXCLAMATION_MARK_ASCII_INDEX));
        }
        return buff.toString();
    }

    private static int generateRandomInt(int max) {
        return new Random().nextInt(max);
    }


}
