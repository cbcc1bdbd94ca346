/*
 * Builds rows for a sectioned list of searched flash news. A header row is made from a yyyy-MM-dd
 * date string, which is split into a day number and a month-plus-weekday label. An item row wraps
 * one Essence.
 */
package com.dornetix.sdcj.bean.search;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SearchFlashNewsSection extends SectionEntity<Essence> {
    private final static SimpleDateFormat SOURCE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final static SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Two-digit month, the character 月, a line break, then the full weekday name in the device
     * locale.
     */
    private final static SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("MM月\nEEEE", Locale.getDefault());
    private int adapterPosition;
    private String day;
    private String weekYearMonth;

    /**
     * Header row: SectionEntity stores rawDate as the header text, and adapterPosition is kept as
     * passed in.
     */
    public SearchFlashNewsSection(String rawDate, int adapterPosition) {
        super(true, rawDate);
        this.adapterPosition = adapterPosition;
        parseDate(rawDate);
    }

    /**
     * Item row: no date is parsed, so getDay and getWeekYearMonth return empty strings and
     * adapterPosition stays 0.
     */
    public SearchFlashNewsSection(Essence listFlashNews) {
        super(listFlashNews);
    }

    /**
     * On a parse failure the trace is printed and both fields stay null. For a valid date whose
     * day is 5, day becomes 05.
     */
    private void parseDate(String rawDate) {
        Date date = null;
        try {
            date = SOURCE_DATE_FORMAT.parse(rawDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null != date) {
            setDay(DAY_FORMAT.format(date));
            setWeekYearMonth(YEAR_MONTH_FORMAT.format(date));
        }
    }

    /**
     * Replaces null with an empty string, so the result is never null.
     */
    @NonNull
    public String getDay() {
        if (null==day){
            day = "";
        }
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @NonNull
    public String getWeekYearMonth() {
        if (null ==weekYearMonth){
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
