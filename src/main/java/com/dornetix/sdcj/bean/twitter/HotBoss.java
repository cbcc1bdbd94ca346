/*
 * Wraps one hot-people feed cell whose cell_data stays as raw JSON until it is read: cell_type 0
 * means a JSON array of TopicFigure, and 1 means a HotBossSection object. getItemType returns
 * cell_type so the multi-item adapter can pick the matching layout. Each getter parses cell_data
 * only when the type matches and caches the result in its own field.
 */
package com.dornetix.sdcj.bean.twitter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.dornetix.sdcj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 首页Top下的热门人物，或栏目中的热门人物
 * 由两部分组成：
 * 1. 栏目热门人物，type为1
 * 2. 红人List，type为0
 */
public class HotBoss implements MultiItemEntity {
    public final static int VIEW_TYPE_HOT_BOSS_IN_TOP = 0;
    public final static int VIEW_TYPE_HOT_BOSS_IN_SECTION = 1;

    @Expose
    private int cell_type;//0--红人List；1--栏目热门人物

    @Expose
    private JsonElement cell_data;//Cell数据

    private List<TopicFigure> hotBossInTopList;
    private HotBossSection hotBossInSection;

    @Override
    public int getItemType() {
        return getCell_type();
    }

    public int getCell_type() {
        return cell_type;
    }

    /**
     * Example: with cell_type 0, the first call parses cell_data and stores the list, and later
     * calls return the stored list. With cell_type 1, this returns null without parsing. If
     * parsing throws, the error is logged, the field stays null and the next call parses again.
     */
    public List<TopicFigure> getHotBossInTopList() {
        if (cell_type == VIEW_TYPE_HOT_BOSS_IN_TOP && hotBossInTopList == null) {
            // The TypeToken keeps the generic List<TopicFigure> type, which a plain class literal
            // would lose to erasure.
            Type listType = new TypeToken<List<TopicFigure>>() {
            }.getType();
            try {
                hotBossInTopList = new Gson().fromJson(cell_data, listType);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return hotBossInTopList;
    }

    public HotBossSection getHotBossInSection() {
        if (cell_type == VIEW_TYPE_HOT_BOSS_IN_SECTION && hotBossInSection == null) {
            try {
                hotBossInSection = new Gson().fromJson(cell_data, HotBossSection.class);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return hotBossInSection;
    }

    public static class HotBossSection {
        private String section;//栏目名
        private String title;
        private List<List<TopicFigure>> people_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<List<TopicFigure>> getPeople_list() {
            return people_list;
        }

        public String getSection() {
            return section;
        }
    }
}
