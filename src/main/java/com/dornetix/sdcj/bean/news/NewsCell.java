/*
 * Wraps one feed cell from the server: an integer type code plus raw JSON data, which the typed
 * getters turn into model objects on first request and then cache. getItemType returns cell_type,
 * so a multi-type adapter picks its layout from the same code the getters check. Most getters
 * parse only when cell_type matches their constant. Setters can preload a field so that no parsing
 * happens. A failed parse is logged and leaves the field null, so the next call tries again.
 */
package com.dornetix.sdcj.bean.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.dornetix.sdcj.bean.media.EmbeddedVideo;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.util.Logger;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class NewsCell implements MultiItemEntity{

    /**
     * These are the values of cell_type, each tested by one getter below; 300 marks the group cell
     * that the one-argument constructor builds without any cell_data.
     */
    public static final int VIEW_TYPE_HYBRID = 0;
    public static final int VIEW_TYPE_LARGE_PICTURE = 1;
    public static final int VIEW_TYPE_CIRCLE_FLASH = 2;
    public static final int VIEW_TYPE_LIST_FLASH = 3;
    public static final int VIEW_TYPE_24_HOUR_HOT = 4;
    public static final int VIEW_TYPE_BOSS_POINT = 5;
    public static final int VIEW_TYPE_FIERY_POINT = 6;
    public static final int VIEW_TYPE_VIDEO = 7;
    public static final int VIEW_TYPE_EMBEDDED_VIDEO = 8;
    public static final int VIEW_TYPE_DAILY_IMPORTANT_FLASH_NEWS = 9;
    public static final int VIEW_TYPE_AD = 10;
    public static final int VIEW_TYPE_LIST_FLASH_NEWS_GROUP = 300;

    /**
     * Shared by every cell for the lazy parsing below.
     */
    private static Gson mGson = new Gson();

    @Expose
    private int cell_type;
    @Expose
    private JsonElement cell_data;
    private HybridNews hybridNews;
    private List<PictureNews> pictureNewsList;
    private CircleFlashNewsWrapper circleFlashNews;
    private ListFlashNews listFlashNews;
    private List<Hour24HotNews> hour24HotNewsList;
    private List<BossPointNews> bossPointNewsList;
    private List<FieryPointNews> fieryPointNewsList;
    private VideoInfo videoInfo;
    private EmbeddedVideo embeddedVideo;
    private List<ListFlashNews> dailyImportantFlashNews;
    private List<ADCell> adCellList;
    private ListFlashNewsGroup listFlashNewsGroup;
    /**
     * Set when the object is constructed, and Gson also calls the no-argument constructor when it
     * creates a cell, so this records local creation time.
     */
    private Date localDate = new Date();

    public NewsCell() {
    }

    /**
     * 即时资讯分组 Cell
     */
    public NewsCell(ListFlashNewsGroup listFlashNewsGroup) {
        cell_type = VIEW_TYPE_LIST_FLASH_NEWS_GROUP;
        this.listFlashNewsGroup = listFlashNewsGroup;
    }


    /**
     * Returning cell_type lets the multi-item adapter choose the view by the same code the getters
     * test.
     */
    @Override
    public int getItemType() {
        return getCell_type();
    }

    public int getCell_type() {
        return cell_type;
    }

    public void setCell_type(int cell_type) {
        this.cell_type = cell_type;
    }

    public JsonElement getCell_data() {
        return cell_data;
    }

    public void setCell_data(JsonElement cell_data) {
        this.cell_data = cell_data;
    }

    public HybridNews getHybridNews() {
        // Parses only for hybrid cells and only while nothing is cached; a failed or null parse
        // leaves hybridNews null, and it is retried on the next call.
        if(cell_type == VIEW_TYPE_HYBRID && hybridNews == null){
            try {
                hybridNews = mGson.fromJson(cell_data, HybridNews.class);
            } catch (Throwable e1) {
                Logger.e("leo", "e1:" + e1.getMessage());
                StringBuilder sb = new StringBuilder();
                StackTraceElement[] seArray = e1.getStackTrace();
                for (int i = 0; i < seArray.length; i++) {
                    StackTraceElement item = seArray[i];
                    sb.append(item.getClassName()).append("-").append(item.getMethodName())
                            .append("-").append(item.getLineNumber()).append("\n");
                }
                Logger.e("leo", "exception:"+sb);
                Logger.e("leo", "cell_data:"+cell_data);
            }
        }
        return hybridNews;
    }

    public void setHybridNews(HybridNews hybridNews) {
        this.hybridNews = hybridNews;
    }

    public List<PictureNews> getPictureNewsList() {
        if(cell_type == VIEW_TYPE_LARGE_PICTURE && pictureNewsList == null){
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build PictureNews items rather than untyped maps.
            Type type=new TypeToken<List<PictureNews>>(){}.getType();
            try {
                pictureNewsList = mGson.fromJson(cell_data, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return pictureNewsList;
    }

    public void setPictureNewsList(List<PictureNews> pictureNewsList) {
        this.pictureNewsList = pictureNewsList;
    }

    public CircleFlashNewsWrapper getCircleFlashNews() {
        // Unlike the other parsing getters, this one does not check cell_type and has no catch, so
        // it parses whatever cell_data holds and a JSON error reaches the caller.
        if(circleFlashNews == null){
            circleFlashNews = mGson.fromJson(cell_data, CircleFlashNewsWrapper.class);
        }
        return circleFlashNews;
    }

    public void setCircleFlashNews(CircleFlashNewsWrapper circleFlashNews) {
        this.circleFlashNews = circleFlashNews;
    }

    public ListFlashNews getListFlashNews() {
        // Same lazy pattern for a single flash item; an exception is logged and null is returned.
        if(cell_type == VIEW_TYPE_LIST_FLASH && listFlashNews == null){
            try {
                listFlashNews = mGson.fromJson(cell_data, ListFlashNews.class);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return listFlashNews;
    }

    public void setListFlashNews(ListFlashNews listFlashNews) {
        this.listFlashNews = listFlashNews;
    }

    public List<Hour24HotNews> getHour24HotNewsList() {
        if(cell_type == VIEW_TYPE_24_HOUR_HOT && hour24HotNewsList == null){
            Type type=new TypeToken<List< Hour24HotNews >>(){}.getType();
            try {
                hour24HotNewsList = mGson.fromJson(cell_data, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return hour24HotNewsList;
    }

    public void setHour24HotNewsList(List<Hour24HotNews> hour24HotNewsList) {
        this.hour24HotNewsList = hour24HotNewsList;
    }

    public List<BossPointNews> getBossPointNewsList() {
        if(cell_type == VIEW_TYPE_BOSS_POINT && bossPointNewsList == null){
            Type type=new TypeToken<List<BossPointNews>>(){}.getType();
            try {
                bossPointNewsList = mGson.fromJson(cell_data, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return bossPointNewsList;
    }

    public void setBossPointNewsList(List<BossPointNews> bossPointNewsList) {
        this.bossPointNewsList = bossPointNewsList;
    }

    public List<FieryPointNews> getFieryPointNewsList() {
        if(cell_type == VIEW_TYPE_FIERY_POINT && fieryPointNewsList == null){
            Type type=new TypeToken< List<FieryPointNews> >(){}.getType();
            try {
                fieryPointNewsList = mGson.fromJson(cell_data, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return fieryPointNewsList;
    }

    public void setFieryPointNewsList(List<FieryPointNews> fieryPointNewsList) {
        this.fieryPointNewsList = fieryPointNewsList;
    }

    public VideoInfo getVideoInfo() {
        // Parses regardless of cell_type, but catches Exception like the others.
        if(videoInfo == null){
            try {
                videoInfo = mGson.fromJson(cell_data, VideoInfo.class);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return videoInfo;
    }

    /**
     * Fills the videoInfo field that getVideoInfo returns; once it is non-null, no parsing
     * happens.
     */
    public void setVideoList(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public Date getLocalDate() {
        return localDate;
    }

    public EmbeddedVideo getEmbeddedVideo() {
        if(cell_type == VIEW_TYPE_EMBEDDED_VIDEO && embeddedVideo == null){
            try {
                embeddedVideo = mGson.fromJson(cell_data, EmbeddedVideo.class);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return embeddedVideo;
    }

    public List<ListFlashNews> getDailyImportantFlashNews() {
        // Expects a JSON array of the same element type that getListFlashNews parses singly.
        if(cell_type == VIEW_TYPE_DAILY_IMPORTANT_FLASH_NEWS && dailyImportantFlashNews == null){
            Type type=new TypeToken<List<ListFlashNews>>(){}.getType();
            try {
                dailyImportantFlashNews = mGson.fromJson(cell_data, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return dailyImportantFlashNews;
    }

    public List<ADCell> getAdCellList() {
        if(cell_type == VIEW_TYPE_AD && adCellList == null){
            Type type=new TypeToken<List<ADCell>>(){}.getType();
            try {
                adCellList = mGson.fromJson(cell_data, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return adCellList;
    }

    /**
     * Returns the field only; this value is never parsed from cell_data.
     */
    public ListFlashNewsGroup getListFlashNewsGroup() {
        return listFlashNewsGroup;
    }

    public void setListFlashNewsGroup(ListFlashNewsGroup listFlashNewsGroup) {
        this.listFlashNewsGroup = listFlashNewsGroup;
    }
}
