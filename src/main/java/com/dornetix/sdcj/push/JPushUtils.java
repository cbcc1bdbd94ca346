/*
 * Registers or removes, on the server, the pairing between the logged-in user id and the stored
 * JPush registration id. Both methods need both ids to be non-empty, or they log and return
 * without sending a request. The request is enqueued asynchronously, and both callbacks ignore the
 * result.
 */
package com.dornetix.sdcj.push;

import android.text.TextUtils;

import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.util.Logger;
import com.dornetix.sdcj.util.UserUtils;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JPushUtils {

    private static final String TAG = JPushUtils.class.getSimpleName();

    /**
     * 绑定regId
     */
    public static void bind() {
        final String userId = UserUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.i(TAG, "bind fail, user is null");
            return;
        }
        //获取极光的regId
        final String regId = Hawk.get(JPushReceiver.JPUSH_REGISTER_ID);
        if (TextUtils.isEmpty(regId)) {
            Logger.i(TAG, "bind fail, jpush registerId is null");
            return;
        }
        // enqueue runs the call off the caller's thread; neither a response nor a failure is acted
        // on, so a failed bind is not retried here.
        ApiServiceFactory.getPushApi().bindUserWithJPush(userId, regId).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
            }
        });
    }

    /**
     * 解绑regId
     */
    public static void unbind() {
        final String userId = UserUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.i(TAG, "bind fail, user is null");
            return;
        }
        //获取极光的regId
        final String regId = Hawk.get(JPushReceiver.JPUSH_REGISTER_ID);
        if (TextUtils.isEmpty(regId)) {
            Logger.i(TAG, "bind fail, jpush registerId is null");
            return;
        }
        // Mirrors bind with the unbind endpoint; the outcome is likewise ignored.
        ApiServiceFactory.getPushApi().unbindUserWithJPush(userId, regId).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
            }
        });
    }

}
