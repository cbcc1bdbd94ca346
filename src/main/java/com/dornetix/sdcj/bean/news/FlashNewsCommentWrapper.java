/*
 * Wraps one list of NewsComment objects under comments_list. The list is stored and returned by
 * reference and stays null until the setter is called.
 */
package com.dornetix.sdcj.bean.news;

import java.util.List;

public class FlashNewsCommentWrapper {
    private List<NewsComment> comments_list;

    public List<NewsComment> getComments_list() {
        return comments_list;
    }

    public void setComments_list(List<NewsComment> comments_list) {
        this.comments_list = comments_list;
    }
}
