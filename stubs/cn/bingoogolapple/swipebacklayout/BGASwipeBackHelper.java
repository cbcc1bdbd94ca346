/*
 * Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout), not served by any registry:
 * a plain helper that keeps the swipe-back switch; it does not track or animate swipes.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

/**
 * Swipe-back for one activity: whether the activity may be closed by a swipe from the edge. No
 * swipe is tracked here, so the activity closes only by its own means.
 */
public class BGASwipeBackHelper {

    /**
     * The activity's say on swipe-back.
     */
    public interface Delegate {
        boolean isSupportSwipeBack();
    }

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        return this;
    }
}
