/*
 * Binds or unbinds a push registration id for a uid through two form-encoded POSTs that return
 * only a status wrapper.
 */
package com.dornetix.sdcj.api;

import com.dornetix.sdcj.bean.ApiResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushApi {

    @FormUrlEncoded
    @POST("xmBindUserRegistrationIds")
    Call<ApiResult<Void>> bindUserWithJPush(@Field("uid") String uid, @Field("registration_id") String registrationId);

    @FormUrlEncoded
    @POST("xmUnbindUserRegistrationIds")
    Call<ApiResult<Void>> unbindUserWithJPush(@Field("uid") String uid, @Field("registration_id") String registrationId);

}
