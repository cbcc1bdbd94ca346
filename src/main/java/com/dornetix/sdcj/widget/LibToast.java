/*
 * Shows short messages through one Toast that every show overload reuses: each call sets its
 * duration and text and shows it again, so messages don't stack up. Overloads taking a resource id
 * look up the string first. Those without a Context use the application instance.
 */
package com.dornetix.sdcj.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornetix.sdcj.MyApplication;

public class LibToast {
    private static Toast toast = null;

    public static void show(Context context, String msg, int duration) {
        if (toast == null)
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setDuration(duration);
        // TextUtils.isEmpty treats null like "", so an empty message changes only the duration and
        // shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            toast.setText(msg);
            toast.show();
        }
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(String msg) {
        show(MyApplication.getInstance(), msg);
    }

    public static void show(int msg) {
        show(MyApplication.getInstance(), msg);
    }
}
