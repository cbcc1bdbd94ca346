/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: a plain stand-in so the
 * app's code runs; it talks to no share or sign-in service.
 */
package cn.sharesdk.framework;

/**
 * The signed-in account of a platform. No platform is ever signed in here, so both are null.
 */
public class PlatformDb {

    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
