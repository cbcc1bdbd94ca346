/*
 * Stand-in for the Umeng common SDK (com.umeng), not served by any registry: a plain stand-in so
 * the app's code runs; it records and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Umeng set-up; nothing to set up.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
