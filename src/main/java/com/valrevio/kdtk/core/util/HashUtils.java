/*
 * Hashes a string with MD5 or SHA-1 and renders the digest as lowercase hex, so md5 yields 32
 * characters and sha1 yields 40. Input bytes come from the platform default charset, and a missing
 * algorithm gives an empty string rather than an exception.
 */
package com.valrevio.kdtk.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
@SuppressWarnings("WeakerAccess")
public final class HashUtils {

    public static String md5(String originalContent) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            result = bytesToHexString(md5.digest(originalContent.getBytes())); // result is just a hex string
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String sha1(String originalContent) {
        String result = "";
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            result = bytesToHexString(sha1.digest(originalContent.getBytes())); // result is just a hex string
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns the signed byte into 0..255, | 0x100 forces three hex digits, and
            // substring(1, 3) drops the leading 1: byte -1 gives 1ff then ff, byte 10 gives 10a
            // then 0a.
            sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
        }
        return sb.toString();
    }
}
