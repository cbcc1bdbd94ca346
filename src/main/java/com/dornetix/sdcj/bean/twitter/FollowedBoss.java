/*
 * Read-only row data for a followed boss: id, name, introduction, photo and today's count.
 * FollowedBossPagerAdapter reads celebrity_id from it when a row is tapped, to open that boss.
 */
package com.dornetix.sdcj.bean.twitter;

/**
 * A followed boss; message_count is his statement count of today.
 */
public class FollowedBoss {
    private String celebrity_id;
    private String name;
    private String introduction;
    private String photo_url;
    /**
     * An int count, read-only after parsing.
     */
    private int message_count;

    public String getCelebrity_id() {
        return celebrity_id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getMessage_count() {
        return message_count;
    }
}
