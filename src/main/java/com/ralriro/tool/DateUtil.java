package com.ralriro.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public final static String FORMAT_YMD = "yyyy-MM-dd";
    public final static String FORMAT_YMD_XIEGANG = "yyyy/MM/dd";
    public final static String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
   
    /**
     * 把一个日期字符串转成日期对象
     * 
     * @param dateStr
     *            日期字符串
     * @param formatStr
     *            日期格式
     * @return 日期对象
     * @throws ParseException
     */
    public static Date dateStr2DateObj(String dateStr, String formatStr) throws ParseException {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Parsing is lenient, so day 30 of February rolls over into March. Text after the matched
        // pattern is ignored. A string that does not start with the pattern throws ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        Date convertDate = dateFormat.parse(dateStr);
        return convertDate;
    }

    /**
     * 把一个日期字符串转成日期对象
     * 
     * @param dateStr
     *            日期字符串
     * @return 转换好的日期对象
     * @throws ParseException
     */
    public static Date dateStr2DateYYMMdd(String dateStr) throws ParseException {
        return dateStr2DateObj(dateStr, FORMAT_YMD);
    }
  
    /**
     * 把一个日期字符串转成日期对象
     * 
     * @param dateStr
     *            日期字符串
     * @return 转换好的日期对象
     * @throws ParseException
     */
    public static Date dateStr2Date(String dateStr) throws ParseException {
        return dateStr2DateObj(dateStr, FORMAT_YMDHMS);
    }

    /**
     * 日期转字符串
     * 
     * @param date
     *            日期
     * @return 日期字符串
     * @throws ParseException
     */
    public static String date2String(Date date) throws ParseException {
        // A null date gives null here. dateObj2DateStr does no such check.
        if (date == null) {
            return null;
        }
        return dateObj2DateStr(date, FORMAT_YMDHMS);
    }
    
    /**
     * 把日期对象转换成日期字符串
     * 
     * @param dateObj
     *            日期对象
     * @param formatStr
     *            日期格式
     * @return 日期字符串
     */
    public static String dateObj2DateStr(Date dateObj, String formatStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(dateObj);
    }
    /**
     * 获得当前的时间戳
     * @return
     */
    public static long nowTime(){
        return System.currentTimeMillis();
    }
    /**
     * 计算时间戳耗时  毫秒
     * @param startTime
     * @return
     */
    public static long calcUseTime(long startTime){
        // Elapsed milliseconds since a nowTime() value. For example, a start of 1000 read at 1250
        // gives 250.
        return System.currentTimeMillis()-startTime;
    }

    /**
     * 时间加N天、减N天
     * @param dateStr  的时间
     * @param format   如：yyyy-MM-dd
     * @param day      正数加、负数减
     * @return  加减后新的时间
     */
    public static String dateAddDay(String dateStr,String format,int day) throws Exception{
        // The same pattern is used to parse and to format, so the result keeps the caller's
        // format. Adding 1 to the last day of a month gives the first of the next.
        Date date = DateUtil.dateStr2DateObj(dateStr, format);
        date = DateUtil.dateAddDay(date, day);
        return DateUtil.dateObj2DateStr(date, format);
    }

    /**
     * 时间加N天、减N天
     * @param date     时间
     * @param day      正数加、负数减
     * @return         加减后新的时间
     */
    public static Date dateAddDay(Date date,int day){
        // Uses the default time zone. Calendar.add carries over month and year boundaries, and a
        // negative day subtracts.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }
}
