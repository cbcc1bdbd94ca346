/*
 * Holds one entry of a daily ranking list. TwitterModel parses a cell's JSON array into a list of
 * these, and TwitterCell carries that list for cell_type 444. Field names keep the JSON keys'
 * underscore form because Gson matches keys to field names as written. Each getter and setter only
 * reads or writes its own field. It implements Serializable, so an entry can go through Java
 * serialization.
 */
package com.dornetix.sdcj.bean.twitter;

import java.io.Serializable;
import java.util.List;

public class DailyRankingTwitter implements Serializable {
    private String celebrity_id;//名人id

    private String name;//名人名字
    private String intro;//补充介绍语
    private String get_cover_url;//头像url
    /**
     * get_news_url and get_citation_url are two separate links stored as received; nothing here
     * derives one from the other.
     */
    private String get_news_url;
    private String get_citation_url;

    private List<String> get_fig_url_list;//个人配图url list
    private String time_desc;//资讯发布时间的文字描述
    private String statement;//资讯内容
    /**
     * created_at and time_stamp are both kept as Strings exactly as received, and time_desc is
     * separate ready-made display text, so no date formatting happens in this class.
     */
    private String created_at;//资讯发布时间
    private String time_stamp;
    private String share_cover_url;
    /**
     * When a key is missing, Gson leaves these ints at 0 and the booleans below at false, because
     * the implicit no-argument constructor sets nothing. A zero count can therefore mean the key
     * was absent as well as an actual zero.
     */
    private int praise_number;//赞数量
    private int comments_number;//评论数量

    /**
     * These are the current user's own states. Their setters change them without touching
     * praise_number, so a caller that toggles praise must also adjust the count itself.
     */
    private boolean praise_status; //点赞状态
    private boolean follow_status; //关注状态

    /**
     * 群芳相关
     */
    private List<String> get_relative_list;

    public String getGet_news_url() {
        return get_news_url;
    }

    public void setGet_news_url(String get_news_url) {
        this.get_news_url = get_news_url;
    }

    public String getGet_citation_url() {
        return get_citation_url;
    }

    public void setGet_citation_url(String get_citation_url) {
        this.get_citation_url = get_citation_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGet_cover_url() {
        return get_cover_url;
    }

    public void setGet_cover_url(String get_cover_url) {
        this.get_cover_url = get_cover_url;
    }

    public List<String> getGet_fig_url_list() {
        return get_fig_url_list;
    }

    public void setGet_fig_url_list(List<String> get_fig_url_list) {
        this.get_fig_url_list = get_fig_url_list;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public int getPraise_number() {
        return praise_number;
    }

    public void setPraise_number(int praise_number) {
        this.praise_number = praise_number;
    }

    public boolean isPraise_status() {
        return praise_status;
    }

    public void setPraise_status(boolean praise_status) {
        this.praise_status = praise_status;
    }

    public int getComments_number() {
        return comments_number;
    }

    public void setComments_number(int comments_number) {
        this.comments_number = comments_number;
    }

    public String getCelebrity_id() {
        return celebrity_id;
    }

    public void setCelebrity_id(String celebrity_id) {
        this.celebrity_id = celebrity_id;
    }

    public boolean isFollow_status() {
        return follow_status;
    }

    public void setFollow_status(boolean follow_status) {
        this.follow_status = follow_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getShare_cover_url() {
        return share_cover_url;
    }

    public void setShare_cover_url(String share_cover_url) {
        this.share_cover_url = share_cover_url;
    }

    public List<String> getGet_relative_list() {
        return get_relative_list;
    }

    public void setGet_relative_list(List<String> get_relative_list) {
        this.get_relative_list = get_relative_list;
    }
}
