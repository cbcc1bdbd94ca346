/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: the Sina Weibo platform's
 * name; nothing here talks to Sina Weibo.
 */
package cn.sharesdk.sina.weibo;

/**
 * The Sina Weibo platform, known by its name (ShareSDK.getPlatform(NAME)).
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
