package com.dornetix.sdcj.api;

import android.support.annotation.NonNull;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.message.AtMineMessage;
import com.dornetix.sdcj.bean.message.BundleMessageCount;
import com.dornetix.sdcj.bean.message.LikeMineMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description: 信息相关的api<br>
 */
public interface MessageApi {

    // 分页起始点
    String PAGING_START = "0";

    // 点赞信息类别
    String MESSAGE_TYPE_LIKE_MINE = "like";
    // @我的信息类别
    String MESSAGE_TYPE_AT_MINE = "mention";

    /**
     * 获取新消息的数目
     *
     * @param uid 用户id
     * @return ApiResult<BundleMessageCount>
     */
    @GET("deepGetMessageCenter")
    Call<ApiResult<BundleMessageCount>> getBundleMessageCount(@Query("uid") String uid);

    /**
     * 获取谁关注了我信息列表
     *
     * @param uid 用户id
     * @param scroll_id    滚动id
     * @return ApiResult<List<Void>>
     */
    @GET("deepGetFollowedMeUsers")
    Call<ApiResult<List<Void>>> getFollowMineMessage(@Query("uid") String uid, @Query("lessthan") @NonNull String scroll_id);

    /**
     * 获取点赞信息列表
     *
     * @param uid 用户id
     * @param scroll_id    滚动id
     * @return ApiResult<List<LikeMineMessage>>
     */
    @GET("deepGetCommentPraise")
    Call<ApiResult<List<LikeMineMessage>>> getLikeMineMessage(@Query("uid") String uid, @Query("lessthan") @NonNull String scroll_id);

    /**
     * 获取@信息列表
     *
     * @param uid 用户id
     * @param scroll_id    滚动id
     * @return ApiResult<List<AtMineMessage>>
     */
    @GET("deepGetCommentReplies")
    Call<ApiResult<List<AtMineMessage>>> getAtMineMessage(@Query("uid") String uid, @Query("lessthan") @NonNull String scroll_id);

    /**
     * 通知置为已读状态
     *
     * @param uid 用户id
     * @param messageType  点赞（like）  @我的（mention）状态必须具体
     * @return ApiResult<Void>
     */
    @FormUrlEncoded
    @POST("deepClearMessageCenter")
    Call<ApiResult<Void>> setMessageRead(@Field("uid") String uid, @Field("message_type") @NonNull String messageType);
}
