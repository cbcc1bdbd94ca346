/*
 * Comment data for an article: a total count and a list of comments, kept as separate fields, with
 * nothing here tying the count to the list size.
 */
package com.dornetix.sdcj.bean.news;

import java.util.List;

public class NewsCommentInfo {
    private int comment_number;
    private List<NewsComment> comment_list;

    public List<NewsComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<NewsComment> comment_list) {
        this.comment_list = comment_list;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }
}
