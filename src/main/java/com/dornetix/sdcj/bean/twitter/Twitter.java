/*
 * Holds one feed post by a person: author, text, images, times, counts, the current user's praise
 * and follow state, and share settings. TwitterModel parses a cell's JSON object into this class,
 * and convertToTwitterCell wraps it in a list cell of the default type. It also carries its own
 * String cell_type and a list of ADCell, separate from the int cell_type on TwitterCell and
 * TwitterModel. Serializable lets a post be passed through Java serialization.
 */
package com.dornetix.sdcj.bean.twitter;

import com.dornetix.sdcj.bean.news.ADCell;

import java.io.Serializable;
import java.util.List;

public class Twitter implements Serializable {

    private String celebrity_id;//名人id
    private String get_news_url;
    private String name;//名人名字
    private String intro;//补充介绍语
    private String get_cover_url;//头像url
    private List<String> get_fig_url_list;//个人配图url list
    private String time_desc;//资讯发布时间的文字描述
    private String statement;//资讯内容
    private String created_at;//资讯发布时间
    private String get_citation_url;

    private String time_stamp;//share链接使用时间戳

    private String share_cover_url;

    /**
     * These counts stay 0 when the JSON has no matching key, and their setters store whatever
     * value they are given.
     */
    private int praise_number;//赞数量
    private int comments_number;//评论数量

    /**
     * Toggling praise_status through its setter leaves praise_number unchanged, so callers must
     * update both together.
     */
    private boolean praise_status; //点赞状态
    private boolean follow_status; //关注状态
    /**
     * 群芳相关
     */
    private List<String> get_relative_list;

    //引用专家的分享按钮，需要显示分享
    private boolean showShareBar;
    private int share_number;//分享数量
    /**
     * This is a String here, while TwitterCell and TwitterModel use an int cell_type; this class
     * never compares it with the VIEW_TYPE_* constants.
     */
    private String cell_type;
    private List<ADCell> cell_data;

    public String getCell_type() {
        return cell_type;
    }

    public void setCell_type(String cell_type) {
        this.cell_type = cell_type;
    }

    public List<ADCell> getCell_data() {
        return cell_data;
    }

    public void setCell_data(List<ADCell> cell_data) {
        this.cell_data = cell_data;
    }

    /**
     * Gson uses this no-argument constructor, so any key missing from the JSON leaves its field at
     * the Java default.
     */
    public Twitter() {
    }

    /**
     * Builds a post that holds only celebrity_id; every other field is null, 0 or false.
     */
    public Twitter(String celebrity_id) {
        this.celebrity_id = celebrity_id;
    }

    public TwitterCell convertToTwitterCell() {
        // The cell holds this same Twitter instance, not a copy, so later setter calls such as
        // setPraise_status show through the cell. Its bottom padding stays at TwitterCell's
        // default.
        TwitterCell twitterCell = new TwitterCell();
        twitterCell.setCell_type(TwitterCell.VIEW_TYPE_DEFAULT);
        twitterCell.setTwitter(this);
        return twitterCell;
    }

    public String getGet_news_url() {
        return get_news_url;
    }

    public void setGet_news_url(String get_news_url) {
        this.get_news_url = get_news_url;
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

    public String getGet_citation_url() {
        return get_citation_url;
    }

    public void setGet_citation_url(String get_citation_url) {
        this.get_citation_url = get_citation_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getShare_cover_url() {
        return share_cover_url;
    }

    public void setShare_cover_url(String share_cover_url) {
        this.share_cover_url = share_cover_url;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public List<String> getGet_relative_list() {
        return get_relative_list;
    }

    public void setGet_relative_list(List<String> get_relative_list) {
        this.get_relative_list = get_relative_list;
    }

    public int getShare_number() {
        return share_number;
    }

    public void setShare_number(int share_number) {
        this.share_number = share_number;
    }

    public boolean isShowShareBar() {
        return showShareBar;
    }

    public void setShowShareBar(boolean showShareBar) {
        this.showShareBar = showShareBar;
    }
}
