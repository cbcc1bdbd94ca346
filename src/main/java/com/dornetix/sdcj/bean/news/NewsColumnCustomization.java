/*
 * Holds the selected column theme and the full theme catalogue, and flattens them into one list of
 * header and column entries for a sectioned column list. The conversion also changes the column
 * objects it visits, flagging or tagging them along the way.
 */
package com.dornetix.sdcj.bean.news;

import java.util.ArrayList;
import java.util.List;

public class NewsColumnCustomization {
    private NewsColumnTheme selected_theme;
    private List<NewsColumnTheme> all_theme;

    public NewsColumnTheme getSelected_theme() {
        return selected_theme;
    }

    public void setSelected_theme(NewsColumnTheme selected_theme) {
        this.selected_theme = selected_theme;
    }

    public List<NewsColumnTheme> getAll_theme() {
        return all_theme;
    }

    public void setAll_theme(List<NewsColumnTheme> all_theme) {
        this.all_theme = all_theme;
    }

    /**
     * Output order is the first main header (always added), then the selected columns, then, only
     * if all_theme has entries, a second main header followed by each theme's sub-header and its
     * columns. For example, two selected columns and one theme with three columns give 1+2+1+1+3 =
     * 8 entries.
     */
    public List<NewsColumnSectionEntity> getNewsColumnSectionEntityList(){
        List<NewsColumnSectionEntity> entityList = new ArrayList<>();

        entityList.add(new NewsColumnSectionEntity(
                new NewsColumnSectionEntity.MainHeader("已订阅栏目", "")));

        if(selected_theme != null){
            List<NewsColumn> columnList = selected_theme.getTheme_list();
            if(columnList != null && !columnList.isEmpty()){
                for (NewsColumn item : columnList) {
                    if(item != null){
                        // Fixed columns are left unchanged and the others are flagged subscribed;
                        // nothing is set back to false here.
                        if(!item.isIs_fixed()){
                            item.setSubscribed(true);
                        }
                        entityList.add(new NewsColumnSectionEntity(item));
                    }
                }
            }
        }

        if(all_theme != null && !all_theme.isEmpty()){
            entityList.add(new NewsColumnSectionEntity(new NewsColumnSectionEntity.MainHeader("可添加栏目", "点击订阅栏目")));
            for (int i = 0; i < all_theme.size(); i++) {
                NewsColumnTheme theme = all_theme.get(i);
                if(theme != null){
                    entityList.add(new NewsColumnSectionEntity(theme.getTheme_name(), theme.getTheme_id()));
                    List<NewsColumn> columnList = theme.getTheme_list();
                    if(columnList != null){
                        for (NewsColumn item : columnList) {
                            if(item != null){
                                // Copies the owning theme id onto each column object in place.
                                item.setTheme_id(theme.getTheme_id());
                                entityList.add(new NewsColumnSectionEntity(item));
                            }
                        }
                    }
                }
            }
        }
        return entityList;
    }
}
