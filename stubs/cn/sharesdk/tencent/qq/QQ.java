/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: the QQ platform's
 * name; nothing here talks to QQ.
 */
package cn.sharesdk.tencent.qq;

/**
 * The QQ platform, known by its name (ShareSDK.getPlatform(NAME)).
 */
public class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
