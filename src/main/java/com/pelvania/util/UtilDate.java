/*
 * Static helpers that convert between dates, millisecond or second values and strings through one
 * shared SimpleDateFormat; every method applies its own pattern before formatting or parsing,
 * because the formatter keeps whatever pattern the last call set.
 */
package com.pelvania.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能说明：时间操作工具类
 */
@SuppressLint("SimpleDateFormat")
public class UtilDate {
    /**
     * These are 86,400,000 and 3,600,000; the int products fit without overflow before they widen
     * to long.
     */
    public static final long         DAY_MILLIS             = 1000 * 60 * 60 * 24;
    public static final long         HOUR_MILLIS             = 1000 * 60 * 60;
    public final static String       TIME_PRECISION_MINUTES = "HH:mm";
    public final static String       TIME_PRECISION_SCCONDS = "HH:mm:ss";
    public final static String       DATE_PRECISION_MINUTES = "yyyy年MM月dd日 HH:mm";
    public final static String       DATE_PRECISION_DAY     = "yyyy年MM月dd日";
    public final static String       DATE_PRECISION_SECONDS = "yyyy-MM-dd HH:mm:ss";
    public final static String       DATE_PRECISION_MONTH_DAY = "M月dd日";
    public static final SimpleDateFormat mSimpleDF          = new SimpleDateFormat();

    /**
     * convert Date to String
     * 
     * @param date
     * @param format
     * @return
     */
    public static String dateToStr(Date date, String format) {
        mSimpleDF.applyPattern(format);
        return mSimpleDF.format(date);
    }

    /**
     * Returns seconds since the epoch, not milliseconds; an empty string and a parse failure both
     * give 1.
     */
    public static long strToLong(String detaStr, String format) {
        UtilComm.log("detaStr====" + detaStr);
        
        if (TextUtils.isEmpty(detaStr)) {
            return 1;
        }
        mSimpleDF.applyPattern(format);
        long seconds = 1;
        try {
            Date date = mSimpleDF.parse(detaStr);
            seconds = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * Returns milliseconds, unlike strToLong. A parse failure returns 1, as there.
     */
    public static long DateStrToLong(String date, String format) {
        mSimpleDF.applyPattern(format);
        Date parsedDate = null;
        try {
            parsedDate = mSimpleDF.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate == null ? 1 : parsedDate.getTime();
    }

    public static String getCurrentTime(String format) {
        mSimpleDF.applyPattern(format);
        return mSimpleDF.format(System.currentTimeMillis());
    }

    /**
     * 描述：将long转换为时间
     * 
     * @param currentTime
     * @param format
     * @return String
     */
    public static String longToStr(long currentTime, String format) {
        // format takes the long as epoch milliseconds, just as getCurrentTime does with the
        // current time.
        mSimpleDF.applyPattern(format);
        return mSimpleDF.format(currentTime);
    }

    /**
     * @return " null":已过期 ； 一天内:剩余小时数 ; 否则:剩余天数
     **/

    public static String getDateInterval(long date) {
        // Truncates to whole units: 30 hours ahead gives " in 1 day", 90 minutes ahead gives " 1
        // hour", and anything under an hour gives " 0 hour"; a time equal to now counts as not yet
        // passed.
        long now = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        if (date < now) {
            return " null";
        } else {
            long dvalue = date - now;
            int d, h;
            // A gap of exactly one day already counts in days.
            if (dvalue >= DAY_MILLIS) {
                d = (int) (dvalue / DAY_MILLIS);
                sb.append(" in ");
                sb.append(d);
                sb.append(" day");
            } else {
                h = (int) (dvalue / HOUR_MILLIS);
                sb.append(" ");
                sb.append(h);
                sb.append(" hour");
            }
            return sb.toString();
        }

    }
}
