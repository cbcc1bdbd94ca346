/*
 * Stand-in for the ShareSDK one-key share (cn.sharesdk.onekeyshare), not served by any registry: a
 * plain stand-in so the app's code runs; it talks to no share service.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller change the share content once the platform is chosen.
 */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams params);
}
