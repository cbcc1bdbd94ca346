/*
 * Defines the row item of the feed list: cell_type picks the layout through getItemType and
 * decides which payload field is meant to be filled. Each payload has its own getter and setter,
 * and nothing links them to cell_type, so code that builds a cell sets the type and the matching
 * payload together, as Twitter.convertToTwitterCell does. Every cell also carries a bottom
 * padding, which starts at a shared default, and the time it was created.
 */
package com.dornetix.sdcj.bean.twitter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornetix.sdcj.bean.media.EmbeddedVideo;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.Date;
import java.util.List;

/**
 * 圈子单元对象，类型由cell_type决定，见VIEW_TYPE_*常量
 */
public class TwitterCell implements MultiItemEntity {
    /**
     * The type values are not consecutive (1 to 5, 8, 10, 20 and 444), so layouts must be
     * registered by these exact numbers, not by position.
     */
    public static final int VIEW_TYPE_DEFAULT = 1;

    public static final int VIEW_TYPE_TOPIC_FIGURE_CONTENT = 2;//显示热门人物在圈子中
    public static final int VIEW_TYPE_USER_TWITTER = 3;//用户发的圈子
    public static final int VIEW_TYPE_FOLLOWED_BOSS = 4;//暂时现在已经安装的热门人物
    public static final int VIEW_TYPE_24_HOUR_HOT = 5;
    public static final int VIEW_TYPE_EMBEDDED_VIDEO = 8;
    public static final int VIEW_TYPE_24_HOUR_RANK = 444;
    public static final int VIEW_TYPE_TOPIC_FIGURE_HEAD = 20;//显示在无限圈最前面的用户头像
    public static final int VIEW_TYPE_AD = 10;

    /**
     * Computed once from ViewUtils.dip2px(5) when the class is first initialized, then shared by
     * every cell that keeps the default.
     */
    public static final int DEFAULT_CELL_PADDING_BOTTOM = ViewUtils.dip2px(5);

    /**
     * 每个TwitterCell底部的空隙高度，有了这个属性，就不需要在每个Cell布局中设置下边距了
     */
    private int cellPaddingBottom = DEFAULT_CELL_PADDING_BOTTOM;

    /**
     * 圈子精选专用--本地时间
     */
    private Date localDate = new Date();

    /**
     * This is 0 after new TwitterCell(), and 0 matches no VIEW_TYPE constant, so a cell needs
     * setCell_type before the adapter reads getItemType.
     */
    private int cell_type;//单元类型，见VIEW_TYPE_*常量

    private List<ADCell> adCellList;

    private Twitter twitter;//用户圈子信息
    private List<List<TopicFigure>> topicFigure;//cell_type=2--已安装主题内容簇

    private List<DailyRankingTwitter> dailyRankingTwitterList;//cell_type=444--日排行

    private List<DailyHotTwitter> dailyHotTwitterList;//cell_type=5--24小时热言

    private EmbeddedVideo embeddedVideo;//cell_type=8

    private List<List<FollowedBoss>> followedBossList;//cell_type=4--热门人物主题簇Head（横向滚动的已关注主题列表或未关注时间热门人物列表）

    public TwitterCell() {
    }

    public List<ADCell> getAdCellList() {
        return adCellList;
    }

    public void setAdCellList(List<ADCell> adCellList) {
        this.adCellList = adCellList;
    }

    public int getCell_type() {
        return cell_type;
    }

    public void setCell_type(int cell_type) {
        this.cell_type = cell_type;
    }

    public Twitter getTwitter() {
        return twitter;
    }

    public void setTwitter(Twitter twitter) {
        this.twitter = twitter;
    }

    public List<List<TopicFigure>> getTopicFigure() {
        return topicFigure;
    }

    public void setTopicFigure(List<List<TopicFigure>> topicFigure) {
        this.topicFigure = topicFigure;
    }

    public List<DailyRankingTwitter> getDailyRankingTwitterList() {
        return dailyRankingTwitterList;
    }

    public void setDailyRankingTwitterList(List<DailyRankingTwitter> dailyRankingTwitterList) {
        this.dailyRankingTwitterList = dailyRankingTwitterList;
    }

    public List<DailyHotTwitter> getDailyHotTwitterList() {
        return dailyHotTwitterList;
    }

    public void setDailyHotTwitterList(List<DailyHotTwitter> dailyHotTwitterList) {
        this.dailyHotTwitterList = dailyHotTwitterList;
    }

    public EmbeddedVideo getEmbeddedVideo() {
        return embeddedVideo;
    }

    public void setEmbeddedVideo(EmbeddedVideo embeddedVideo) {
        this.embeddedVideo = embeddedVideo;
    }

    public List<List<FollowedBoss>> getFollowedBossList() {
        return followedBossList;
    }

    public void setFollowedBossList(List<List<FollowedBoss>> followedBossList) {
        this.followedBossList = followedBossList;
    }

    public int getCellPaddingBottom() {
        return cellPaddingBottom;
    }

    public void setCellPaddingBottom(int cellPaddingBottom) {
        this.cellPaddingBottom = cellPaddingBottom;
    }

    /**
     * Returns the Date created when this cell was constructed. There is no setter, so it marks the
     * cell's creation time, not when the post was published.
     */
    public Date getLocalDate() {
        return localDate;
    }

    @Override
    public int getItemType() {
        return getCell_type();
    }
}
