package com.dornetix.sdcj.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * One news item (cell type 0), also the row of search, favourite and history lists. It is the
 * DBFlow model of HybridNews_Table, which keeps id, news_id, time_stamp and title. An ad item
 * carries cell_type and cell_data instead. Serializable: it rides in SearchResultCell.
 */
public class HybridNews implements Serializable {
    /**
     * Row id of the local table, read and written by HybridNews_Table. Transient: it is not part
     * of the server JSON.
     */
    transient long id;
    private String news_id;
    private String title;
    private String get_news_url;
    private String get_cover_url;
    private String section_id;
    private String section_name;
    private String time_desc;
    private String time_stamp;
    private String date;
    private String date_desc;
    private String read_count;
    private String origin;
    private String time;
    private String cell_type;
    private List<ADCell> cell_data;

    public HybridNews() {
    }

    /**
     * Copies a picture news item, so it can be stored in the local table.
     */
    public HybridNews(PictureNews pictureNews) {
        news_id = pictureNews.getNews_id();
        date = pictureNews.getDate();
        origin = pictureNews.getOrigin();
        time = pictureNews.getTime();
        time_stamp = pictureNews.getTime_stamp();
        title = pictureNews.getTitle();
        time_desc = pictureNews.getTime_desc();
        get_news_url = pictureNews.getGet_news_url();
        get_cover_url = pictureNews.getGet_cover_url();
        section_name = pictureNews.getSection_name();
        section_id = pictureNews.getSection_id();
        read_count = pictureNews.getRead_count();
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public void setGet_news_url(String get_news_url) {
        this.get_news_url = get_news_url;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public void setGet_cover_url(String get_cover_url) {
        this.get_cover_url = get_cover_url;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_desc() {
        return date_desc;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCell_type() {
        return cell_type;
    }

    public List<ADCell> getCell_data() {
        return cell_data;
    }
}
