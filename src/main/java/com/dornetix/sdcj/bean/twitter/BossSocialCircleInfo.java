/*
 * Holds the id and cover picture of one circle member; it is Serializable because BossInfo
 * serializes its peer_list together with itself.
 */
package com.dornetix.sdcj.bean.twitter;

import java.io.Serializable;

/**
 * A boss in another boss's social circle.
 */
public class BossSocialCircleInfo implements Serializable {
    private String celebrity_id;
    private String cover_url;

    public String getCelebrity_id() {
        return celebrity_id;
    }

    public String getCover_url() {
        return cover_url;
    }
}
