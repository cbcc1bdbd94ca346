/*
 * Stand-in for the Mob SDK (com.mob), not served by any registry: a plain stand-in so the app's
 * code runs; it registers with no Mob service.
 */
package com.mob;

import android.content.Context;

/**
 * Set-up of the Mob services (ShareSDK); nothing to set up here.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
