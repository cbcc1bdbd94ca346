/*
 * Wraps one search result for a multi-type adapter: viewType is what getItemType reports, and one
 * payload field holds the data for that view. SearchResult builds cells with the no-argument
 * constructor and sets a type code and one payload. The BossInfo constructor and setter set their
 * own view type.
 */
package com.dornetix.sdcj.bean.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.twitter.BossInfo;
import com.dornetix.sdcj.bean.twitter.Twitter;

import java.io.Serializable;

public class SearchResultCell implements MultiItemEntity, Serializable {
    private int viewType;
    /**
     * Payload fields; cells built by SearchResult have exactly one of them set, matching viewType.
     */
    private Twitter twitter;
    private Essence essence;
    private HybridNews news;
    private VideoInfo videoInfo;
    private ReportInfo reportInfo;
    private BossInfo bossInfo;

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public SearchResultCell() {
    }

    /**
     * 11 lies outside the search type codes 1 to 6 used by SearchResult, so boss rows get a view
     * type of their own.
     */
    public final static int VIEW_TYPE_BOSS_INFO = 11;

    public SearchResultCell(BossInfo bossInfo) {
        this.bossInfo = bossInfo;
        viewType = VIEW_TYPE_BOSS_INFO;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Twitter getTwitter() {
        return twitter;
    }

    public void setTwitter(Twitter twitter) {
        this.twitter = twitter;
    }

    public Essence getEssence() {
        return essence;
    }

    public void setEssence(Essence essence) {
        this.essence = essence;
    }

    public HybridNews getNews() {
        return news;
    }

    public void setNews(HybridNews news) {
        this.news = news;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public BossInfo getBossInfo() {
        return bossInfo;
    }

    /**
     * Also forces viewType to 11, replacing any type set earlier.
     */
    public void setBossInfo(BossInfo bossInfo) {
        this.bossInfo = bossInfo;
        viewType = VIEW_TYPE_BOSS_INFO;
    }
}
