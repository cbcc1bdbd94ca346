/*
 * Holds the logged-in user's profile together with membership and sign-in data. Most fields have
 * setters so an edit can update the copy that is held, but user_id has none and stays as parsed.
 * isNotVip works out membership from vip_info alone.
 */
package com.dornetix.sdcj.bean.user;

/**
 * The logged-in user, stored whole in Hawk under USER_INFO. user_id is sent as uid.
 */
public class UserInfo {
    private String user_id;
    private String username;
    private String nickname;
    private String photo;
    private String description;
    private VipInfo vip_info;
    /**
     * sign_days is kept as text, not as a number.
     */
    private String sign_days;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfo vip_info) {
        this.vip_info = vip_info;
    }

    public String getSign_days() {
        return sign_days;
    }

    public void setSign_days(String sign_days) {
        this.sign_days = sign_days;
    }

    /**
     * True unless vip_info holds a paid type ("1", "2" or "3"); a missing vip_info is not a member.
     */
    public boolean isNotVip() {
        if (vip_info == null) {
            return true;
        }
        String type = vip_info.getVip_type();
        // For vip_type "2" the OR is true and the method returns false. For "0", for null or for
        // any other text, all three equals calls are false, so it returns true. Calling equals on
        // the literal keeps a null type from throwing.
        return !("1".equals(type) || "2".equals(type) || "3".equals(type));
    }
}
