/*
 * Hex-encoded digests of strings and byte arrays, computed through MessageDigest.
 */
package com.syrivel.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class HashUtil {

    public static String hashMD5(String fileName) {
        // The result is the 32 hex digits of the MD5 of the default-charset bytes, followed by the
        // character count, so "ab" ends in 2.
        return hash(fileName.getBytes(), "MD5") + fileName.length();
    }

    public static String hashSHA1(byte[] bytes) {
        return hash(bytes, "SHA1");
    }

    private static String hash(byte[] bytes, String encoding) {
        try {
            MessageDigest digester = MessageDigest.getInstance(encoding);
            byte[] hash = digester.digest(bytes);
            return byteArray2Hex(hash);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("Cannot hash bytes array because of bad hash algorithm.", ex);
        }
    }

    public static String byteArray2Hex(byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            // %02x on a byte prints its unsigned value, so -1 becomes ff and each byte gives
            // exactly two digits.
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

}
