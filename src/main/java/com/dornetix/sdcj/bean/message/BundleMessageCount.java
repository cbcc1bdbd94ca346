/*
 * Holds four int counters: comment_like, follow, mention and citation_new_count. Each is read and
 * written through plain accessors. Unset counters stay at 0, and nothing here sums them or rejects
 * negative values.
 */
package com.dornetix.sdcj.bean.message;

public class BundleMessageCount {
    private int comment_like;
    private int follow;
    private int mention;
    private int citation_new_count;

    public int getComment_like() {
        return comment_like;
    }

    public void setComment_like(int comment_like) {
        this.comment_like = comment_like;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getMention() {
        return mention;
    }

    public void setMention(int mention) {
        this.mention = mention;
    }

    public int getCitation_new_count() {
        return citation_new_count;
    }

    public void setCitation_new_count(int citation_new_count) {
        this.citation_new_count = citation_new_count;
    }

}
