/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: a plain stand-in so the
 * app's code runs; it talks to no share or sign-in service.
 */
package cn.sharesdk.framework;

/**
 * Looks up a platform by name.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
