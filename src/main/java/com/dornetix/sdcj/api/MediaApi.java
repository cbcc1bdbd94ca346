/*
 * Declares the video calls: the section list, the paged video list, related videos, comments,
 * detail, favouriting, likes, comments and share counting. Each method returns a Retrofit Call
 * that the caller must enqueue or execute. Paths resolve under the api/ base, some with a deep_v2/
 * segment and some without.
 */
package com.dornetix.sdcj.api;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.media.RelatedVideo;
import com.dornetix.sdcj.bean.media.VideoCommentWrapper;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.media.VideoSection;
import com.dornetix.sdcj.bean.news.NewsCellWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MediaApi {

    String TYPE_VIDEO = "video";

    /**
     * 分享的类型，1 表示微博，2表示视频，3表示快报
     */
    int SHARE_TYPE_TWITTER = 1;
    int SHARE_TYPE_VIDEO = 2;
    int SHARE_TYPE_FLASH_NEWS = 3;

    /**
     * 获取视频组列表
     *
     * @return ApiResult
     */
    @GET("deepGetAllVideoType")
    Call<ApiResult<List<VideoSection>>> getVideoGroup();

    /**
     * 获取视频列表
     *
     * @param newsType     类型
     * @param endId        上次最后一个id
     * @param uid 用户id
     * @return ApiResult
     */
    @GET("deep_v2/deepGetNewsByType")
    Call<ApiResult<List<NewsCellWrapper>>> getVideoList(@Query("newsType") String newsType, @Query("endId") String endId, @Query("uid") String uid);

    /**
     * 获取相关视频
     *
     * @param uid 用户id
     * @param videoId      视频id
     * @return ApiResult
     */
    @GET("deep_v2/deepGetVideoRelated")
    Call<ApiResult<List<RelatedVideo>>> getRelatedVideo(@Query("uid") String uid, @Query("video_id") String videoId);

    @GET("deep_v2/deepGetVideoComments")
    Call<ApiResult<VideoCommentWrapper>> getVideoComments(@Query("uid") String uid, @Query("video_id") String video_id);

    @GET("deep_v2/deepGetVideoDetail")
    Call<ApiResult<VideoInfo>> getVideoDetail(@Query("uid") String uid, @Query("video_id") String videoId);

    /**
     * This resolves to api/deep_v2/deepSetVideoFavorite, while unfavourVideo below resolves to
     * api/deepCancelFavorite, so the two paths differ in prefix.
     */
    @FormUrlEncoded
    @POST("deep_v2/deepSetVideoFavorite")
    Call<ApiResult<Void>> favourVideo(@Field("uid") String uid, @Field("video_id") String videoId);

    @FormUrlEncoded
    @POST("deepCancelFavorite")
    Call<ApiResult<Void>> unfavourVideo(@Field("uid") String uid, @Field("video_id") String videoId);

    /**
     * Likes and comments share the praise_type, video_id and comment_id fields. Retrofit leaves
     * out any form field whose value is null, so passing a null commentId sends no comment_id at
     * all.
     */
    @FormUrlEncoded
    @POST("xmSendNewsPraise")
    Call<ApiResult<Void>> changeLike(@Field("uid") String uid, @Field("praise_type") String praiseType, @Field("video_id") String videoId, @Field("comment_id") String commentId);

    @FormUrlEncoded
    @POST("xmSendNewsComment")
    Call<ApiResult<Void>> sendComment(@Field("uid") String uid, @Field("praise_type") String praiseType, @Field("video_id") String videoId, @Field("content") String content,
                                      @Field("comment_id") String comment_id);

    /**
     * 分享成功后更新share次数
     */
    @FormUrlEncoded
    @POST("deepUpdateCitationNewShareNum")
    Call<ApiResult<Void>> shareSuccess(@Field("type") int shareType, @Field("html_url") String htmlUrl);
}
