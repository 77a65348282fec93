package com.ralriro.tool;

import com.valrevio.kdtk.core.util.HashUtils;

/**
 * MD5 摘要, 结果为 32 位小写十六进制串; 实现在 {@link HashUtils#md5(String)}.
 */
public class MD5Util {

    /**
     * A null input gives null, so a version compared against it never matches.
     */
    public static String MD5(String str) {
        return str == null ? null : HashUtils.md5(str);
    }
}
