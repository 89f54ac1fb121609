/*
 * Static helpers used across the app: an MD5 hex digest, two-decimal number formatting, formatting
 * and day arithmetic on millisecond timestamps in the device's default time zone and locale, a
 * start/end time comparison, a phone-length check, the installed version-name lookup and recursive
 * file deletion. Each date method builds its own SimpleDateFormat or Calendar per call, so no
 * formatter state is shared between calls. getMonthDayWeek relies on getWeekByDate for its weekday
 * label.
 */
package com.qs.service96345.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @description: app工具类
 */

public class AppUtils {

    /**
     * MD5
     */
    public static String md5(String string) {
        if (null == string) {
            return null;
        }
        String hash = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            md5.update(string.getBytes("UTF-8"));
            byte[] bytes = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {
                // OR-ing with 0xFFFFFF00 makes every value an eight-digit hex int, so substring(6)
                // keeps exactly two digits including a leading zero; for example byte 0x0A becomes
                // "ffffff0a", then "0a", giving a 32-character result for the 16-byte digest.
                sb.append(Integer.toHexString((0xFF & b) | 0xFFFFFF00).substring(6));
            }
            hash = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the input string itself is returned rather than a digest.
            return string;
        }
        return hash;
    }

    /**
     * double类型保留两位小数属性
     */
    public static String formatTwoDecimals(Double num) {
        // The pattern always prints two fraction digits, so 3 becomes "3.00"; a null argument
        // makes DecimalFormat throw IllegalArgumentException.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * @Description 比较时间
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isRight(String start, String end) {
        // Both strings must match "yyyy-MM-dd HH:mm"; a parse failure is only logged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date sDate = null;
        Date eDate = null;
        try {
            sDate = sdf.parse(start);
            eDate = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // True only when end is strictly after start, so equal times give false, and an unparsable
        // end leaves eDate null and gives false.
        return (eDate != null && eDate.after(sDate));
    }

    /**
     * 获取当前时间 (yyyyMMddHHmmss)
     *
     * @return string
     */
    @SuppressLint("SimpleDateFormat")
    public static String getOperateTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        long time = System.currentTimeMillis();
        // DateFormat.format accepts the boxed long as a millisecond timestamp, yielding a 14-digit
        // string with no separators.
        return simpleDateFormat.format(time);
    }


    /**
     * 时分
     */
    @SuppressLint("SimpleDateFormat")
    public static String getHourMinute(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm");
        return simpleDate.format(milliseconds);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getMonthDay(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM/dd");
        return simpleDate.format(milliseconds);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getYearMonth(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
        return simpleDate.format(milliseconds);
    }

    /**
     * 年月日分
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDetailDay(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDate.format(milliseconds);
    }

    /**
     * xx月xx日 星期xx
     */
    public static String getMonthDayWeek(long milliseconds) {
        String week = getWeekByDate(milliseconds);
        Date date = new Date(milliseconds);
        Calendar calandar = Calendar.getInstance();
        calandar.setTime(date);
        // Calendar.MONTH is zero-based, so January reads 0 and is shifted to 1 for display.
        int currentMonth = calandar.get(Calendar.MONTH) + 1;
        int currentDay = calandar.get(Calendar.DATE);
        return currentMonth + "月" + currentDay + "日 " + week;
    }

    /**
     * 年月日
     */
    @SuppressLint("SimpleDateFormat")
    public static String getYearMonthDay(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDate.format(milliseconds);
    }

    @SuppressLint("SimpleDateFormat")
    public static String dateAdd(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(milliseconds);
        Calendar calandar = Calendar.getInstance();
        calandar.setTime(date);
        // Calendar.add carries over month and year boundaries, so the last day of a month becomes
        // the first of the next.
        calandar.add(calandar.DATE, 1);//让当前日期加一
        return simpleDate.format(calandar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String dateReduce(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(milliseconds);
        Calendar calandar = Calendar.getInstance();
        calandar.setTime(date);
        // Subtracting carries back the same way, so the first of a month becomes the last day of
        // the previous month.
        calandar.add(calandar.DATE, -1);//让当前日期减一
        return simpleDate.format(calandar.getTime());
    }

    /**
     * 由时间判断出星期几
     */
    @SuppressLint("SimpleDateFormat")
    public static String getWeekByDate(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String sdate = simpleDate.format(milliseconds);
        // The offsets depend on the fixed "yyyy-MM-dd" layout: year at 0–4, month at 5–7, day at
        // 8–10.
        int year = Integer.parseInt(sdate.substring(0, 4));
        int month = Integer.parseInt(sdate.substring(5, 7));
        int day = Integer.parseInt(sdate.substring(8, 10));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array, which begins with Sunday.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String[] weekStr = "星期天,星期一,星期二,星期三,星期四,星期五,星期六".split(",");
        return weekStr[w];
    }

    /**
     * 判断是不是正确的手机号
     */
    public static boolean isPhone(String phone) {
        // Only emptiness and length are checked, so any 11 characters pass, digits or not.
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }


    /**
     * 获取当前本地apk的版本
     */
    public static String getLocalVersionName(Context mContext) {
        // Stays empty if the package lookup throws NameNotFoundException.
        String localVersion = "";
        try {
            PackageInfo packageInfo = mContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    /**
     * 删除文件或文件夹
     */
    public static void deleteFile(File file) {
        // Missing paths are ignored; the return values of every delete call are not checked.
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; in that case, as for an
            // empty one, a single delete is attempted.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            // Children are removed depth-first before their parent, because a directory must be
            // empty before delete can succeed.
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();//如要保留文件夹，只删除文件，请注释这行
        }
    }

}
