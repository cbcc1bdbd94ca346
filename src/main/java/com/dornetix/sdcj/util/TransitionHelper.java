package com.dornetix.sdcj.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;

/**
 * Starts activities with a scene transition, so the target's enter transition plays.
 */
public class TransitionHelper {

    public static void transitionTo(Activity activity, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        activity.startActivity(intent, options.toBundle());
    }
}
