/*
 * Declares configuration calls made against the bare host: a switch JSON, the suggested-follow
 * list, and a form POST that registers a device push token.
 */
package com.dornetix.sdcj.api;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.AppConfig;
import com.dornetix.sdcj.bean.twitter.HotBoss;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Description: 配置相关<br>
 */
public interface ConfigApi {

    /**
     * Resolved against the host root, so this fetches DujinSwitch.json from beside the api/
     * folder, not from inside it.
     */
    @GET("DujinSwitch.json")
    Call<AppConfig> getTabConfig();

    @GET("dujin/SuggestedFollows.json")
    Call<ApiResult<List<HotBoss>>> getGuideBoss();

    /**
     * 用户登录时需要注册并绑定华为设备token
     *
     * @param deviceToken 华为设备token
     * @return 执行结果
     */
    @FormUrlEncoded
    @POST("api/deep_v2/regHuaweiDevice")
    Call<ApiResult<Void>> registerHuaweiDevice(@Field("device_token") String deviceToken);
}
