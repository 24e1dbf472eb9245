package com.lanrelor.medicaltools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期 帮助类
 */
public final class DateUtils {

  private DateUtils() {
  }

  /**
   * These shared static SimpleDateFormat instances are not synchronized; use each from one thread
   * at a time.
   */
  public static final SimpleDateFormat ymd = new SimpleDateFormat(
      "yyyy-MM-dd", Locale.getDefault());

  /**
   * No hour field: 14:05:09 prints as "05:09".
   */
  public static final SimpleDateFormat ymdms = new SimpleDateFormat(
          "yyyy-MM-dd mm:ss", Locale.getDefault());

  public static final SimpleDateFormat ymdhms = new SimpleDateFormat(
    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

  /**
   * The locale is fixed, so getTodayString ignores the device locale, unlike ymd.
   */
  public static final SimpleDateFormat sdf3 = new SimpleDateFormat(
          "yyyy-MM-dd",Locale.CHINA);

  public static String getTodayString(){
    return sdf3.format(new Date());
  }


  /**
   * 将日期按照指定格式转化为字符串
   *
   * @param date   ：需要转化的日期
   * @param format : 日期格式
   * @return ：返回需求的格式日期
   */
  public static String date2String(Date date, SimpleDateFormat format) {
    return format.format(date);
  }

  /**
   * 将日期转化为默认格式（yyyy-MM-dd）的字符串
   *
   * @param date ：需要转化的日期
   * @return ：返回默认格式日期（yyyy-MM-dd）
   */
  public static String yearMonthDay(Date date) {
    return date2String(date, ymd);
  }

  /**
   * <p>
   * 将yyyy-MM-dd格式的字符串解析为Date，解析失败返回null
   * </p>
   *
   * @param stringdate 日期字符串
   * @return Date
   */
  public static Date yearMonthDay(String stringdate) {
    Date date = null;
    try {
      // Lenient parsing rolls month 13 into the next year instead of failing; only a
      // ParseException returns null.
      date = ymd.parse(stringdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  /**
   * 返回当前格式时间（yyyy-MM-dd mm:ss）
   */
  public static String getNow(){
    return ymdms.format(new Date());
  }

  /**
   * 返回当前格式时间（yyyy-MM-dd HH:mm:ss）
   */
  public static String getTimeNow(){
        return ymdhms.format(new Date());
    }



    /**
     * 获取时间戳的日期
     * @param time 毫秒时间戳
     * @return yyyy-MM-dd HH:mm:ss 格式的日期
     */
    public static String getDateToString(long time) {
        // Milliseconds since the epoch, shown in the default time zone.
        Date d = new Date(time);
        return ymdhms.format(d);
    }

}
