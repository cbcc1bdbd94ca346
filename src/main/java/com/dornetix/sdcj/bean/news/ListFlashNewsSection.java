/*
 * Entry for a sectioned adapter list that is either a date header or a wrapped ListFlashNews item.
 * The header constructor parses the raw date into a day-of-month string and a weekday, year and
 * month string, and records the adapter position. The item constructor does neither, so its
 * getters return "" and its position is 0.
 */
package com.dornetix.sdcj.bean.news;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ListFlashNewsSection extends SectionEntity<ListFlashNews> {
    private static final SimpleDateFormat SOURCE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Full weekday name, a newline, then year with 年 and month with 月. The weekday language
     * follows the default locale.
     */
    private static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("EEEE\nyyyy年MM月", Locale.getDefault());

    private String day;
    private String weekYearMonth;
    /**
     * Set only by the header constructor; item sections keep 0.
     */
    private int adapterPosition;

    public ListFlashNewsSection(String rawDate, int adapterPosition) {
        // The true flag marks this entry as a header, with the raw date as its header text.
        super(true, rawDate);
        this.adapterPosition = adapterPosition;
        parseDate(rawDate);
    }


    public ListFlashNewsSection(ListFlashNews listFlashNews) {
        // Item form: no date is parsed, so getDay and getWeekYearMonth return "" for it.
        super(listFlashNews);
    }

    /**
     * On a malformed string the exception is printed and both display fields stay null, which the
     * getters turn into "".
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
        // Lazily replaces null with "" so the @NonNull contract holds even when parsing failed.
        if (weekYearMonth == null) {
            weekYearMonth = "";
        }
        return weekYearMonth;
    }

    public void setWeekYearMonth(String weekYearMonth) {
        this.weekYearMonth = weekYearMonth;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
