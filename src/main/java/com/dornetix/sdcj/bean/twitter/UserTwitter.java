/*
 * Wraps one list cell whose raw JSON payload becomes a typed object on demand, chosen by
 * cell_type. getItemType hands cell_type to a multi-item adapter so each type can get its own
 * view. Each typed getter parses cell_data with Gson and caches the result, and the share bar flag
 * is view state kept alongside.
 */
package com.dornetix.sdcj.bean.twitter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class UserTwitter implements MultiItemEntity {

    public static final int CELL_TYPE_FAVORITE_TWITTER = 1;
    public static final int CELL_TYPE_FAVORITE_NEWS = 2;
    public static final int CELL_TYPE_MY_TWITTER = 3;

    @Expose
    private int cell_type;
    @Expose
    private JsonElement cell_data;

    private FavoriteTwitter favoriteTwitter;
    private FavoriteNews favoriteNews;
    private Twitter myTwitter;

    public FavoriteTwitter getFavoriteTwitter() {
        // Returns null when cell_type is another type and parses only on the first call, reusing
        // the cached object later; if Gson yields null, as for a null cell_data, the parse repeats
        // on each call.
        if (cell_type == CELL_TYPE_FAVORITE_TWITTER && favoriteTwitter == null) {
            favoriteTwitter = new Gson().fromJson(cell_data, FavoriteTwitter.class);
        }
        return favoriteTwitter;
    }

    public FavoriteNews getFavoriteNews() {
        if (cell_type == CELL_TYPE_FAVORITE_NEWS && favoriteNews == null) {
            favoriteNews = new Gson().fromJson(cell_data, FavoriteNews.class);
        }
        return favoriteNews;
    }

    public Twitter getMyTwitter() {
        if (cell_type == CELL_TYPE_MY_TWITTER && myTwitter == null) {
            myTwitter = new Gson().fromJson(cell_data, Twitter.class);
        }
        return myTwitter;
    }

    private boolean isShowShareBar;

    public boolean isShowShareBar() {
        return isShowShareBar;
    }

    public void setShowShareBar(boolean showShareBar) {
        isShowShareBar = showShareBar;
    }

    @Override
    public int getItemType() {
        return cell_type;
    }
}
