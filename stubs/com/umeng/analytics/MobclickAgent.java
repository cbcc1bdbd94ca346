/*
 * Stand-in for the Umeng analytics SDK (com.umeng), not served by any registry: a plain stand-in
 * so the app's code runs; it records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Page statistics; nothing is counted.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
