package com.ralriro.tool;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 字符串工具 (com.valrevio.kdtk.core.util.StringUtils 的 isEmpty 也用这里的实现)
 */
public class StringUtil {

    /**
     * null 或长度为 0. " " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null, 空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 异常的完整堆栈 (与 printStackTrace 的输出相同) 转成字符串
     */
    public static String exceptionToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 下划线命名转驼峰命名: "user_name" 得 "userName", "gmt_create_time" 得 "gmtCreateTime".
     * The letter after each run of underscores is upper-cased; other characters keep their case,
     * and underscores at the start are dropped without upper-casing.
     */
    public static String xylName2tfName(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        boolean upper = false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '_') {
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
