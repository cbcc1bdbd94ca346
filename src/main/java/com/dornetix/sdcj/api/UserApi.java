/*
 * Declares account endpoints: password, SMS-code and third-party login, registration, password
 * reset, SMS code request, profile reads and edits, and the paged favourite and reading-history
 * lists with deletion by html_url. Logins and registration return a UserInfo, while edits and
 * deletions return only a status. Four profile edits share the updateUserInfos path, each sending
 * uid plus the single value it changes.
 */
package com.dornetix.sdcj.api;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.news.FavouriteNewsWrapper;
import com.dornetix.sdcj.bean.news.ReadingHistoryWrapper;
import com.dornetix.sdcj.bean.user.UserInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * A path, not a Retrofit endpoint; because it starts with a slash, resolving it against a base
     * URL replaces that base's whole path rather than appending to it.
     */
    String USER_AGREEMENT = "/privacy/privacy_deep.html";

    /**
     * Credentials go as form fields in the POST body rather than in the URL query.
     */
    @FormUrlEncoded
    @POST("loginWithPhonePassword")
    Call<ApiResult<UserInfo>> userLoginByAccount(@Field("phone") String phoneOrMail, @Field("password") String passwordTxt);
    @FormUrlEncoded
    @POST("loginWithSMSCode")
    Call<ApiResult<UserInfo>> userLoginBySMS(@Field("phone") String phoneOrMail, @Field("sms_code") String codeTxt);

    @FormUrlEncoded
    @POST("registerWithPhonePassword")
    Call<ApiResult<UserInfo>> userRegisterByPhoneNum(@Field("phone") String phoneNum,
                                                   @Field("sms_code") String codeTxt,
                                                   @Field("password") String pwdTxt);

    @FormUrlEncoded
    @POST("resetPassword")
    Call<ApiResult<Void>> resetPassword(@Field("phone") String phoneNum,
                                        @Field("sms_code") String codeTxt,
                                        @Field("password") String pwdTxt);

    /**
     * Unlike the other calls taking a phone number, this one is a GET, so the number travels in
     * the URL query.
     */
    @GET("sendVerifyCode")
    Call<ApiResult<Void>> sendSMSCaptcha(@Query("phone") String phoneNum);

    @GET("userDetailInfo")
    Call<ApiResult<UserInfo>> getUserInfo(@Query("uid") String uid);

    @GET("userFavoriteList")
    Call<ApiResult<FavouriteNewsWrapper>> getFavouriteNews(@Query("uid") String uid,
                                                           @Query("page_no") String pageId);

    /**
     * Pages by page number like getFavouriteNews.
     */
    @GET("userViewList")
    Call<ApiResult<ReadingHistoryWrapper>> getReadingHistoryNews(@Query("uid") String uid,
                                                                 @Query("page_no") String pageNo);

    /**
     * Deletes one entry per call, matched by html_url; deleteFavouriteNews below takes the same
     * two fields.
     */
    @FormUrlEncoded
    @POST("deleteUserViewList")
    Call<ApiResult<Void>> deleteReadingHistoryNews(@Field("uid") String uid,
                                                    @Field("html_url") String url);

    @FormUrlEncoded
    @POST("deleteUserFavoriteList")
    Call<ApiResult<Void>> deleteFavouriteNews(@Field("uid") String uid,
                                                   @Field("html_url") String url);

    /**
     * Each of these three form edits sends uid and one field; a null value is dropped by Retrofit,
     * so passing null sends uid alone.
     */
    @FormUrlEncoded
    @POST("updateUserInfos")
    Call<ApiResult<Void>> updateUserName(@Field("uid") String uid, @Field("username") String username);

    @FormUrlEncoded
    @POST("updateUserInfos")
    Call<ApiResult<Void>> updateUserNickName(@Field("uid") String uid, @Field("nickname") String nickName);

    @FormUrlEncoded
    @POST("updateUserInfos")
    Call<ApiResult<Void>> updateUserIntro(@Field("uid") String uid, @Field("description") String intro);

    /**
     * Multipart variant of updateUserInfos: uid must be wrapped as a RequestBody, and headImg,
     * being unnamed, must carry its own part name and filename.
     */
    @Multipart
    @POST("updateUserInfos")
    Call<ApiResult<Void>> updateUserAvatar(@Part("uid") RequestBody uid,
                                      @Part MultipartBody.Part headImg);


    /**
     * Field keys here are mixed case, OAuthID and OAuthSource, unlike the snake_case keys
     * elsewhere; the udid field is filled from the utdid argument.
     */
    @FormUrlEncoded
    @POST("loginWithThirdPartyAccount")
    Call<ApiResult<UserInfo>> userLoginByThirdParty(@Field("OAuthID") String unionId,
                                                    @Field("OAuthSource") String platform,
                                                    @Field("nickname") String nickName,
                                                    @Field("udid") String utdid);

}
