/*
 * Holds one hot person as shown in lists; HotBoss and TwitterModel parse JSON into lists of these.
 * Besides the data fields, it keeps follow_status and choose_status as flags that setters change,
 * and it can create a head cell for the feed.
 */
package com.dornetix.sdcj.bean.twitter;

import java.io.Serializable;

/**
 * 热门人物显示的数据
 */
public class TopicFigure implements Serializable {
    private String cover_url;//头像
    private String intro;//介绍
    private String introduction;
    private String name;
    /**
     * This is a boxed Boolean, so a missing key stays null and callers can tell up, down and
     * unknown apart. Unboxing a null value directly throws a NullPointerException.
     */
    private Boolean ascend;//是上升还是下降

    private String celebrity_id;
    private boolean follow_status;
    private boolean choose_status;//大拿被选中的状态，注册时标签使用

    /**
     * 在无限moreTwitterList中显示用户头像，需要在更多圈子最前面显示一个横向展示的用户列表
     * 生成一个TwitterCell，且设置cell_type为TwitterCell.VIEW_TYPE_TOPIC_FIGURE_HEAD
     */
    public TwitterCell convertToTwitterCellHead() {
        // The new cell holds no reference to this figure or its fields. Only type 20 and a bottom
        // padding of 0 are set, and the 0 replaces the default padding.
        TwitterCell twitter = new TwitterCell();
        twitter.setCell_type(TwitterCell.VIEW_TYPE_TOPIC_FIGURE_HEAD);
        twitter.setCellPaddingBottom(0);
        return twitter;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAscend() {
        return ascend;
    }

    public void setAscend(Boolean ascend) {
        this.ascend = ascend;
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

    public boolean isChoose_status() {
        return choose_status;
    }

    public void setChoose_status(boolean choose_status) {
        this.choose_status = choose_status;
    }
}
