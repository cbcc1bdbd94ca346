/*
 * Stand-in for the JPush SDK (cn.jpush), not served by any registry: a plain stand-in so the app's
 * code runs; it talks to no push service.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Push set-up. init gives this process a registration id (kept in memory) and announces it with
 * the broadcast JPush sends, cn.jpush.android.intent.REGISTRATION, to the app's own receiver.
 * Tags are kept in memory and reported as set. Pushes arrive only as broadcasts someone sends.
 */
public class JPushInterface {

    private static String sRegistrationId = "";
    private static boolean sStopped;
    private static final Set<String> sTags = new HashSet<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        sStopped = false;
        if (sRegistrationId.isEmpty()) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", sRegistrationId);
        context.sendBroadcast(intent);
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        init(context);
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static String getRegistrationID(Context context) {
        return sRegistrationId;
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        sTags.clear();
        if (tags != null) {
            sTags.addAll(tags);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, new HashSet<>(sTags));
                }
            });
        }
    }
}
