package com.dornetix.sdcj.util;

import android.text.TextUtils;

import com.dornetix.sdcj.MyApplication;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.widget.LibToast;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Screens Retrofit responses that wrap ApiResult. It shows a toast or forces a re-login itself, so
 * callers only need a null check on the return value.
 */
public class ApiUtils {

    // Error code after which the user has to log in again.
    private static final int USER_TOKEN_EXPIRED = 113;

    /**
     * Applies the server result-code checks, including the token-expiry logout.
     */
    public static <T> ApiResult<T> filterInvalidResponse(Response<ApiResult<T>> response) {
        return filterInvalidResponse(response, false);
    }

    /**
     * @param response         The response from the server.
     * @param disableErrorCode Whether to ignore the result code of server.
     * @param <T>              The target class of response body.
     * @return The data if the response is all right.
     */
    public static <T> ApiResult<T> filterInvalidResponse(Response<ApiResult<T>> response,
            boolean disableErrorCode) {
        // Every failure path returns null. A non-null result means HTTP success and a body, plus a
        // successful result code unless disableErrorCode is set.
        ApiResult<T> result = null;
        if (!response.isSuccessful()) {
            showServerError();
        } else if ((result = response.body()) == null) {
            showNetError();
            result = null;
        } else if (!disableErrorCode) {
            // Order matters here: stored user info is cleared first, then listeners are told, then
            // login is opened using the application context.
            if (USER_TOKEN_EXPIRED == result.getError_code()) {
                UserUtils.clearUserInfo();
                EventBus.getDefault().post(new UserChangeEvent());
                MyApplication application = (MyApplication) MyApplication.getInstance();
                UserUtils.gotoUserLoginActivity(application);
                result = null;
            } else if (!result.isRequestSuccess()) {
                String errInfo = result.getError_info();
                if (!TextUtils.isEmpty(errInfo)) {
                    LibToast.show(errInfo);
                }
                result = null;
            }
        }
        return result;
    }

    /**
     * Accepts null, so the output of filterInvalidResponse can be passed in directly.
     */
    public static boolean checkResult(ApiResult<?> result) {
        return null != result && result.isRequestSuccess();
    }

    public static void showNetError() {
        LibToast.show(R.string.msg_network_fail);
    }

    public static void showServerError() {
    }
}
