/*
 * Per-article status values: the title, a favorite flag, a praise flag with its count, and a
 * comment count, held as plain fields with getters and setters.
 */
package com.dornetix.sdcj.bean.news;

public class NewsIndividual {
    private String title;
    private boolean is_favorite;
    private int comment_count;
    /**
     * praise_status and praise_number are independent fields; setting one does not update the
     * other.
     */
    private boolean praise_status;
    private int praise_number;

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public boolean isPraise_status() {
        return praise_status;
    }

    public void setPraise_status(boolean praise_status) {
        this.praise_status = praise_status;
    }

    public int getPraise_number() {
        return praise_number;
    }

    public void setPraise_number(int praise_number) {
        this.praise_number = praise_number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
