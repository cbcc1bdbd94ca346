/*
 * Holds one boss profile with its follow state and the bosses in his circle. Only celebrity_id and
 * follow_status can be changed after parsing, so a follow toggle or a known id can be set on an
 * object already held.
 */
package com.dornetix.sdcj.bean.twitter;

import java.io.Serializable;
import java.util.List;

/**
 * A boss (public figure) profile. peer_list is his social circle. Serializable: it rides
 * in SearchResultCell and in intent extras.
 */
public class BossInfo implements Serializable {
    private String celebrity_id;
    private String name;
    private String photo_url;
    private String introduction;
    private boolean follow_status;
    private String share_message;
    /**
     * Every element must also be Serializable, which BossSocialCircleInfo is, or else serializing
     * the whole profile fails.
     */
    private List<BossSocialCircleInfo> peer_list;

    public String getCelebrity_id() {
        return celebrity_id;
    }

    public void setCelebrity_id(String celebrity_id) {
        this.celebrity_id = celebrity_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean isFollow_status() {
        return follow_status;
    }

    public void setFollow_status(boolean follow_status) {
        this.follow_status = follow_status;
    }

    public String getShare_message() {
        return share_message;
    }

    public List<BossSocialCircleInfo> getPeer_list() {
        return peer_list;
    }
}
