/*
 * Holds one feed item as received, an int cell_type plus raw cell_data JSON, and turns cell_data
 * into a typed payload only when a getter asks. Each getter parses once with a shared static Gson
 * and caches the result in its own field. The last three getters check cell_type first;
 * getTwitter, getTopicFigureList, getDailyRankingTwitterList and getDailyHotTwitterList parse
 * whatever cell_data holds, so callers must choose the getter from cell_type. On a parse
 * exception, the error is logged, null is returned and the next call tries again.
 */
package com.dornetix.sdcj.bean.twitter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.dornetix.sdcj.bean.media.EmbeddedVideo;
import com.dornetix.sdcj.bean.news.ADCell;
import com.dornetix.sdcj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 圈子列表中的单元数据，按需将cell_data解析为对应类型的对象
 */
public class TwitterModel {
    /**
     * One Gson instance is shared by every model, and Gson instances are thread-safe, so getters
     * on different models can use it concurrently.
     */
    private static Gson mGson = new Gson();
    @Expose
    private int cell_type;// 精选页Cell的类型:5--24小时热言 8-嵌入文章视频 444--日排行 4--热门人物 3--圈子推文 1--已安装主题的八条热门 2--兼容安装用户尚未安装的八条热门
    @Expose
    private JsonElement cell_data;

    private Twitter twitterData;
    private List<List<TopicFigure>> topicFigureList;
    private List<DailyRankingTwitter> dailyRankingTwitterList;
    private List<DailyHotTwitter> dailyHotTwitterList;
    private EmbeddedVideo embeddedVideo;//cell_type=8
    private List<List<FollowedBoss>> followedBossList;
    private List<ADCell> adCellList;

    public int getCell_type() {
        return cell_type;
    }

    public void setCell_type(int cell_type) {
        this.cell_type = cell_type;
    }

    public JsonElement getCell_data() {
        return cell_data;
    }

    /**
     * Setting new cell_data does not clear payloads that were already parsed, so a getter called
     * earlier keeps returning the old result.
     */
    public void setCell_data(JsonElement cell_data) {
        this.cell_data = cell_data;
    }

    /**
     * An object cell_data is parsed once into a Twitter. An array cell_data makes Gson throw; the
     * error is logged and null is returned.
     */
    public Twitter getTwitter() {
        if (twitterData == null) {
            try {
                twitterData = mGson.fromJson(cell_data, Twitter.class);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return twitterData;
    }

    public List<List<TopicFigure>> getTopicFigureList() {
        if (topicFigureList == null) {
            try {
                // The TypeToken keeps the nested type List<List<TopicFigure>>, so Gson builds
                // inner lists of TopicFigure instead of untyped maps.
                Type listType = new TypeToken<List<List<TopicFigure>>>() {
                }.getType();
                topicFigureList = mGson.fromJson(cell_data, listType);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return topicFigureList;
    }

    public List<DailyRankingTwitter> getDailyRankingTwitterList() {
        if (dailyRankingTwitterList == null) {
            try {
                Type listType = new TypeToken<List<DailyRankingTwitter>>() {
                }.getType();
                dailyRankingTwitterList = mGson.fromJson(cell_data, listType);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return dailyRankingTwitterList;
    }

    public List<DailyHotTwitter> getDailyHotTwitterList() {
        if (dailyHotTwitterList == null) {
            try {
                Type listType = new TypeToken<List<DailyHotTwitter>>() {
                }.getType();
                dailyHotTwitterList = mGson.fromJson(cell_data, listType);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return dailyHotTwitterList;
    }

    public EmbeddedVideo getEmbeddedVideo() {
        // Example: with cell_type 8, the first call parses cell_data into an EmbeddedVideo; with
        // any other type, such as 4, this returns null without touching cell_data.
        if (cell_type == TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO && embeddedVideo == null) {
            try {
                embeddedVideo = mGson.fromJson(cell_data, EmbeddedVideo.class);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return embeddedVideo;
    }

    public List<List<FollowedBoss>> getFollowedBossList() {
        if (cell_type == TwitterCell.VIEW_TYPE_FOLLOWED_BOSS && followedBossList == null) {
            Type listType = new TypeToken<List<List<FollowedBoss>>>() {
            }.getType();
            try {
                followedBossList = mGson.fromJson(cell_data, listType);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return followedBossList;
    }

    public List<ADCell> getAdCellList() {
        if (cell_type == TwitterCell.VIEW_TYPE_AD && adCellList == null) {
            Type listType = new TypeToken<List<ADCell>>() {
            }.getType();
            try {
                adCellList = mGson.fromJson(cell_data, listType);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return adCellList;
    }
}
