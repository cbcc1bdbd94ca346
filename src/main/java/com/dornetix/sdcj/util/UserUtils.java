/*
 * Keeps the logged-in UserInfo in Hawk under USER_INFO and derives login state from it: an empty
 * user id means logged out, and checkUserLogin then opens UserLoginActivity. getUsingTime reads
 * the separate INSTALL_TIME entry.
 */
package com.dornetix.sdcj.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornetix.sdcj.bean.user.UserInfo;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.orhanobut.hawk.Hawk;

public class UserUtils {
    private static final String USER_INFO = "USER_INFO";


    private static final String LOCAL_USERID = "d4723e10-1de3-0136-15dc-542696d0b701";


    /**
     * Milliseconds since the stored INSTALL_TIME. The key must already hold a long value, since
     * the cast unboxes whatever Hawk returns.
     */
    public static long getUsingTime() {
        long currentTime = System.currentTimeMillis();
        long installTime = (long)Hawk.get("INSTALL_TIME");
        long usingTime = currentTime - installTime;
        return usingTime;

    }
    public static void gotoUserLoginActivity(@NonNull Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        // NEW_TASK lets a non-Activity context start the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkUserLogin(@NonNull Context context) {
        boolean isLogin = true;

        // An empty id launches the login screen and makes the method return false.
        if (TextUtils.isEmpty(getUserId())) {
            gotoUserLoginActivity(context);
            isLogin = false;
        }

        return isLogin;
    }


    public static String getUserId() {
        UserInfo userInfo = getUserInfo();

        // Null info or a null id both give "", which checkUserLogin and ShareUtils treat as logged
        // out.
        if (userInfo == null || userInfo.getUser_id() == null) {
            return "";
        } else {
            return userInfo.getUser_id();
        }
    }

    public static void setUserInfo(UserInfo userInfo) {
        Hawk.put(USER_INFO, userInfo);
    }

    public static UserInfo getUserInfo() {
        return Hawk.get(USER_INFO);
    }

    public static void clearUserInfo() {
        Hawk.delete(USER_INFO);
    }
}
