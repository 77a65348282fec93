/*
 * Wraps one shared java.util.Random to give ints in a half-open range, booleans and alphanumeric
 * strings.
 */
package com.valrevio.kdtk.core.util;

import java.util.Random;

/**
 * 随机数工具
 */
public final class RandomUtils {

    private static final Random RANDOM = new Random();
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * min (含) 到 max (不含) 之间的随机整数; max must be greater than min.
     */
    public static int randomRange(int min, int max) {
        // nextInt(max - min) gives 0 to max-min-1. For example, randomRange(3, 6) returns 3, 4 or
        // 5.
        return min + RANDOM.nextInt(max - min);
    }

    public static boolean randomBoolean() {
        return RANDOM.nextBoolean();
    }

    /**
     * 由字母和数字组成的随机串
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 in CHARS; length 0 gives an empty
            // string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
