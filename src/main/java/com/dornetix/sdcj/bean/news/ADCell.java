package com.dornetix.sdcj.bean.news;

import java.io.Serializable;

/**
 * One ad: its name, picture and target page. Serializable because VideoInfo, Twitter and
 * HybridNews carry ADCell lists into intent extras.
 */
public class ADCell implements Serializable {
    private String ad_name;
    private String image_url;
    private String ad_url;

    public String getAd_name() {
        return ad_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getAd_url() {
        return ad_url;
    }
}
