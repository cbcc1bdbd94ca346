/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: the WeChat platform's
 * name; nothing here talks to WeChat.
 */
package cn.sharesdk.wechat.friends;

/**
 * The WeChat platform, known by its name (ShareSDK.getPlatform(NAME)).
 */
public class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
