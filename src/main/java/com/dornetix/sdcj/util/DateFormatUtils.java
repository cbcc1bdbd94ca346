/*
 * Turns dates into short relative labels and checks whether a date string falls on the current
 * local day. Three SimpleDateFormat instances are built once and shared by every call: one for
 * display and two for parsing the two text formats the checks accept. The two day checks read
 * today's year, month and day from a fresh Calendar, then reuse that same Calendar for the parsed
 * date, so the current values must be read before setTime replaces them.
 */
package com.dornetix.sdcj.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    private static final int ONE_MINUTE_SECONDS = 60;

    private static final int ONE_HOUR_SECONDS = ONE_MINUTE_SECONDS * 60;

    private static final int ONE_DAY_SECOND = ONE_HOUR_SECONDS * 24;

    private static final SimpleDateFormat NEWS_DATE_FORMAT =
            new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    private static final SimpleDateFormat NEWS_DATE_FORMAT_1 =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static final SimpleDateFormat TWITTER_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    public static String getLocalFormatTime(Date date) {
        // Stays empty when the date is null or not strictly in the past, so a future or current
        // timestamp shows no label.
        String result = "";
        long current = System.currentTimeMillis();
        if (null != date && date.getTime() < current) {
            // Example: a date 3,725 seconds ago is over an hour and under a day, so the hour
            // branch gives 3725 / 3600 = 1 and the label 1小时前, because the integer divisions
            // truncate.
            long diffSeconds = (current - date.getTime()) / 1000;
            if (diffSeconds < ONE_MINUTE_SECONDS) {
                result = "刚刚";
            } else if (diffSeconds < ONE_HOUR_SECONDS) {
                int minutes = (int) diffSeconds / ONE_MINUTE_SECONDS;
                result = minutes + "分钟前";
            } else if (diffSeconds < ONE_DAY_SECOND) {
                int hours = (int) diffSeconds / ONE_HOUR_SECONDS;
                result = hours + "小时前";
            } else {
                // Anything a day or more old falls back to month, day and time, with no year
                // shown.
                result = NEWS_DATE_FORMAT.format(date);
            }
        }
        return result;
    }

    public static boolean isToday(String srcTime) {
        if (TextUtils.isEmpty(srcTime)) {
            return false;
        }
        Date newsDate = null;
        try {
            // parse reads from the start of the text and may ignore trailing characters, so a date
            // followed by a time still parses; text that fails leaves newsDate null and the method
            // returns false.
            newsDate = NEWS_DATE_FORMAT_1.parse(srcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (newsDate != null) {

            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH) + 1;
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

            calendar.setTime(newsDate);
            if (calendar.get(Calendar.YEAR) == nowYear
                    && calendar.get(Calendar.MONTH) + 1 == nowMonth
                    && calendar.get(Calendar.DAY_OF_MONTH) == nowDay) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects text like "2018-03-05T09:30:00+0800", where Z takes an RFC 822 offset. The parsed
     * instant is compared in the local zone on year, month and day.
     */
    public static boolean isTwitterToday(String srcTime) {
        boolean isToday = false;
        if (TextUtils.isEmpty(srcTime)) {
            return false;
        }
        Date twitterDate = null;
        try {
            // A parse failure is only printed; twitterDate stays null and the method returns
            // false.
            twitterDate = TWITTER_DATE_FORMAT.parse(srcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (twitterDate != null) {
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH) + 1;
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

            calendar.setTime(twitterDate);
            if (calendar.get(Calendar.YEAR) == nowYear
                    && calendar.get(Calendar.MONTH) + 1 == nowMonth
                    && calendar.get(Calendar.DAY_OF_MONTH) == nowDay) {
                isToday = true;
            }
        }
        return isToday;
    }
}
