/*
 * Wraps the list of HybridNews items held under favorite_list; the list is stored and returned as
 * is, and reads null until set.
 */
package com.dornetix.sdcj.bean.news;

import java.util.List;

public class FavouriteNewsWrapper {

    private List<HybridNews> favorite_list;

    public List<HybridNews> getFavorite_list() {
        return favorite_list;
    }

    public void setFavorite_list(List<HybridNews> favorite_list) {
        this.favorite_list = favorite_list;
    }
}
