/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: the WeChat Moments platform's
 * name; nothing here talks to WeChat Moments.
 */
package cn.sharesdk.wechat.moments;

/**
 * The WeChat Moments platform, known by its name (ShareSDK.getPlatform(NAME)).
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
