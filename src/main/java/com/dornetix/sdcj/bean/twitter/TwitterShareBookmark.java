package com.dornetix.sdcj.bean.twitter;

import java.io.Serializable;

/**
 * A saved share image. Serializable: each bookmark page gets one in its arguments.
 */
public class TwitterShareBookmark implements Serializable {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
