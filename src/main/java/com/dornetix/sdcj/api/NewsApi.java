/*
 * Declares the Retrofit endpoints for news feeds, per-user column setup, favourites, comments,
 * likes, blocking and flash-news comments. Each method returns an unstarted Call wrapping an
 * ApiResult. Reads are GETs with query strings and writes are form-encoded POSTs, so a null String
 * argument is left out of the request rather than sent as text. Most calls pair the user's uid
 * with an html_url that picks the article, and feed lists page by sending the last seen id as
 * endId.
 */
package com.dornetix.sdcj.api;

import android.support.annotation.Nullable;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.news.BlockNewsInfo;
import com.dornetix.sdcj.bean.news.FlashNewsCommentWrapper;
import com.dornetix.sdcj.bean.news.Hour24HotNews;
import com.dornetix.sdcj.bean.news.MainNewsType;
import com.dornetix.sdcj.bean.news.NewsCellWrapper;
import com.dornetix.sdcj.bean.news.NewsColumnCustomization;
import com.dornetix.sdcj.bean.news.NewsCommentInfo;
import com.dornetix.sdcj.bean.news.NewsIndividual;
import com.dornetix.sdcj.bean.news.NewsSectionWrapper;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Instances come from Retrofit's create rather than an implementing class; each Call they return
 * can be executed or enqueued once, and clone gives a fresh Call for a retry.
 */
public interface NewsApi {
    @GET("deepGetNewsType")
    Call<ApiResult<List<MainNewsType>>> getNewsMainType(@Query("uid") @Nullable String uid);

    @GET("deepGetRecommendNews")
    Call<ApiResult<NewsCellWrapper>> getRecommendNews(@Query("uid") String uid);

    /**
     * Cursor paging: pass the id of the last item already shown as endId to get the next batch.
     */
    @GET("deepGetNewsByType")
    Call<ApiResult<List<NewsCellWrapper>>> getNewsCellList(@Query("newsType") String type,
                                                           @Query("endId") String endId,
                                                           @Query("uid") String uid);

    /**
     * Differs from getNewsCellList only in the deep_v2/ prefix; having no leading slash, the path
     * is appended under the base URL's path.
     */
    @GET("deep_v2/deepGetNewsByType")
    Call<ApiResult<List<NewsCellWrapper>>> getNewsCellListV2(@Query("newsType") String type,
                                                           @Query("endId") String endId,
                                                           @Query("uid") String uid);

    @GET("xmGetNewsTargetByUrl")
    Call<ApiResult<NewsIndividual>> getNewsIndividual(@Query("uid") String uid,
                                                      @Query("html_url") String url);

    /**
     * favourNews and disfavourNews send the same two fields and differ only in path;
     * ApiResult<Void> means only the status wrapper is read back.
     */
    @FormUrlEncoded
    @POST("deepSetFavorite")
    Call<ApiResult<Void>> favourNews(@Field("uid") String uid, @Field("html_url") String url);

    @FormUrlEncoded
    @POST("deepCancelFavorite")
    Call<ApiResult<Void>> disfavourNews(@Field("uid") String uid, @Field("html_url") String url);

    @GET("deepGetAllSectionByUser")
    Call<ApiResult<NewsColumnCustomization>> getNewsColumnCustomization(@Query("uid") String uid);

    /**
     * getNewsColumns below has the same path, parameter and result type, so the two calls are
     * interchangeable.
     */
    @GET("deepGetAllSectionByUserV2")
    Call<ApiResult<NewsSectionWrapper>> getNewsColumnCustomizationV2(@Query("uid") String uid);

    @GET("deepGetAllSectionByUserV2")
    Call<ApiResult<NewsSectionWrapper>> getNewsColumns(@Query("uid") String uid);

    /**
     * The list goes out as one section_id_list[] pair per element in list order, e.g. ["3","7"]
     * becomes section_id_list[]=3&section_id_list[]=7; an empty or null list sends no such field,
     * leaving only uid.
     */
    @FormUrlEncoded
    @POST("deepUpdateUserSection")
    Call<ApiResult<Void>> updateUserNewsColumnCustomization(@Field("uid") String uid,
                                                            @Field("section_id_list[]") @Nullable List<String> idList);

    @FormUrlEncoded
    @POST("deepUpdateUserSectionV2")
    Call<ApiResult<Void>> updateUserNewsColumnCustomizationV2(@Field("uid") String uid,
                                                            @Field("section_id_list[]") @Nullable List<String> idList);

    @GET("xmGetNewsCommentList")
    Call<ApiResult<NewsCommentInfo>> getNewsComment(@Query("html_url") String url,
                                                    @Query("uid") String uid);

    /**
     * Passing null as parentId drops comment_id from the form, so the same call covers comments
     * sent with and without a comment_id.
     */
    @FormUrlEncoded
    @POST("xmSendNewsComment")
    Call<ApiResult<Void>> sendComment(@Field("uid") String uid,
                                      @Field("html_url") String url,
                                      @Field("content") String content,
                                      @Field("comment_id") String parentId);

    /**
     * Shares the xmSendNewsPraise path with SearchApi.changeVideoLike and
     * TwitterApi.changeTwitterLike; this variant sends no praise_type field.
     */
    @FormUrlEncoded
    @POST("xmSendNewsPraise")
    Call<ApiResult<Void>> changeNewsLike(@Field("uid") String uid,
                                         @Field("html_url") String url,
                                         @Field("comment_id") String commentId);

    /**
     * The set's iteration order fixes the order of the repeated topic_list[] pairs, so a HashSet
     * gives no fixed order; an empty set sends only uid and html_url.
     */
    @FormUrlEncoded
    @POST("deepScreenNews")
    Call<ApiResult<Void>> blockNews(@Field("uid") String uid,
                                    @Field("html_url") String targetUrl,
                                    @Field("topic_list[]") Set<String> categoryIds);

    @GET("deepGetBlockNewsInfo")
    Call<ApiResult<BlockNewsInfo>> getNewsBlockInfo(@Query("html_url") String url);

    /**
     * Pages by number rather than by endId cursor; page_no is passed as a String like every other
     * argument here.
     */
    @GET("deepGet24HotList")
    Call<ApiResult<List<Hour24HotNews>>> getHour24HotNews(@Query("page_no") String pageNo);

    /**
     * Flash-news comments are keyed by message_url and message_comment_id, not the html_url and
     * comment_id used by the article comment calls above.
     */
    @GET("deep/getMessageNewsCommentsList")
    Call<ApiResult<FlashNewsCommentWrapper>> getFlashNewsComment(@Query("message_url") String messageUrl,
                                                                 @Query("uid") String uid);

    @FormUrlEncoded
    @POST("deep/addMessageNewsComment")
    Call<ApiResult<Void>> sendFlashNewsComment(@Field("uid") String uid,
                                               @Field("message_url") String messageUrl,
                                               @Field("content") String content,
                                               @Field("message_comment_id") String commentId);

    @FormUrlEncoded
    @POST("deep/updateMessageNewsLike")
    Call<ApiResult<Void>> changeFlashNewsLike(@Field("uid") String uid,
                                         @Field("message_url") String messageUrl,
                                         @Field("message_comment_id") String commentId);

}
