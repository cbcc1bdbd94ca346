/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: the QZone platform's
 * name; nothing here talks to QZone.
 */
package cn.sharesdk.tencent.qzone;

/**
 * The QZone platform, known by its name (ShareSDK.getPlatform(NAME)).
 */
public class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
