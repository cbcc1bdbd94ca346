/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: a plain stand-in so the
 * app's code runs; it talks to no share or sign-in service.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a share or sign-in on a platform.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
