package com.valrevio.kdtk.core.util;

import com.ralriro.tool.StringUtil;

import java.util.regex.Pattern;

/**
 * 字符串工具; isEmpty 与 com.ralriro.tool.StringUtil 是同一实现
 */
public final class StringUtils {

    /**
     * 中国大陆手机号: 1 开头, 第二位 3-9, 共 11 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * 阿拉伯数字转中文数字: 1 得 "一", 10 得 "十", 15 得 "十五", 105 得 "一百零五", 10500 得 "一万零五百".
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        long num = number;
        String sign = "";
        if (num < 0) {
            sign = "负";
            num = -num;
        }
        StringBuilder sb = new StringBuilder();
        int sectionPos = 0;
        boolean needZero = false;
        while (num > 0) {
            int section = (int) (num % 10000);
            if (needZero) {
                sb.insert(0, DIGITS[0]);
            }
            if (section != 0) {
                sb.insert(0, sectionToChinese(section) + SECTION_UNITS[sectionPos]);
            }
            // A lower section under 1000 needs a 零 between it and the next higher section.
            needZero = section == 0 ? !needZero && sb.length() > 0 : section < 1000;
            num /= 10000;
            sectionPos++;
        }
        // A leading 一十 is read 十: 10 gives "十", 12 "十二", 150000 "十五万".
        if (sb.length() > 1 && sb.charAt(0) == '一' && sb.charAt(1) == '十') {
            sb.deleteCharAt(0);
        }
        return sign + sb;
    }

    /**
     * 0 to 9999; zeros inside the section collapse into one 零, trailing zeros are dropped.
     */
    private static String sectionToChinese(int section) {
        StringBuilder sb = new StringBuilder();
        boolean lastZero = true;
        int unitPos = 0;
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!lastZero) {
                    sb.insert(0, DIGITS[0]);
                    lastZero = true;
                }
            } else {
                sb.insert(0, DIGITS[v] + UNITS[unitPos]);
                lastZero = false;
            }
            unitPos++;
            section /= 10;
        }
        return sb.toString();
    }
}
