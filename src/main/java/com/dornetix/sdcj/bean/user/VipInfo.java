package com.dornetix.sdcj.bean.user;

/**
 * vip_type: "0" none, "1" and "2" timed member, "3" permanent member.
 */
public class VipInfo {
    private String vip_type;
    private String expire_date;

    public String getVip_type() {
        return vip_type;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
