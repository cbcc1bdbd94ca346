/*
 * Takes a raw date string and derives two display strings: the day of month, and the month with
 * the weekday on a second line. The raw string is kept in date. The three formatters are static
 * and shared by all instances. Parsing runs once in the constructor; after a failure both getters
 * return empty strings.
 */
package com.dornetix.sdcj.bean.news;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ListFlashNewsGroup {
    /**
     * Expects date, time and a numeric zone offset separated by spaces. Input in any other shape
     * fails to parse.
     */
    private static final SimpleDateFormat SOURCE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Month number followed by 月, a newline, then the full weekday name. The weekday language
     * follows the device's default locale.
     */
    private static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("MM月\nEEEE", Locale.getDefault());

    private String day;
    private String weekYearMonth;
    private String date;

    public ListFlashNewsGroup(String rawDate) {
        this.date = rawDate;
        parseDate(rawDate);
    }


    /**
     * On ParseException the stack trace is printed and date stays null, so day and weekYearMonth
     * are never set. Each getter then returns "".
     */
    private void parseDate(String rawDate) {
        Date date = null;
        try {
            date = SOURCE_DATE_FORMAT.parse(rawDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            setDay(DAY_FORMAT.format(date));
            setWeekYearMonth(YEAR_MONTH_FORMAT.format(date));
        }

    }

    @NonNull
    public String getDay() {
        // Turns an unset or null day into "" and caches it, so callers never get null.
        if (day == null) {
            day = "";
        }
        return day;
    }


    public void setDay(String day) {
        this.day = day;
    }

    @NonNull
    public String getWeekYearMonth() {
        if (weekYearMonth == null) {
            weekYearMonth = "";
        }
        return weekYearMonth;
    }

    public void setWeekYearMonth(String weekYearMonth) {
        this.weekYearMonth = weekYearMonth;
    }

}
