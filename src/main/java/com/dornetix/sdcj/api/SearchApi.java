/*
 * Declares search endpoints: trending terms, an older grouped keyword search, a paged V2 search,
 * per-user hint labels and a video like call. Every call is a GET except changeVideoLike, which is
 * a form POST. Null String arguments are dropped from the query, so optional filters can be passed
 * as null.
 */
package com.dornetix.sdcj.api;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.search.HotSearchWrapper;
import com.dornetix.sdcj.bean.search.HottedSearch;
import com.dornetix.sdcj.bean.search.SearchGroupWrapper;
import com.dornetix.sdcj.bean.search.SearchHint;
import com.dornetix.sdcj.bean.search.SearchResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchApi {
    /**
     * Implicitly public static final like every interface field; callers can pass it as
     * changeVideoLike's likeType, which goes out as praise_type.
     */
    String LIKE_TYPE_VIDEO = "video";

    @GET("deepGetHottestSearch")
    Call<ApiResult<List<HottedSearch>>> getHottedSearch();

    @GET("xmSearchNews")
    Call<ApiResult<SearchGroupWrapper>> getNewsSearch(@Query("keywords") String keyword);

    @GET("deepSearchNews")
    Call<ApiResult<SearchResult>> getNewsSearchV2(@Query("keywords") String keyword,
                                                  @Query("uid") String uid,
                                                  @Query("type") String type,
                                                  @Query("end_id") String endId,
                                                  @Query("page_no") String pageNo);

    /**
     * Same path and result type as getNewsSearchV2 but sends no end_id, so the request carries
     * only keywords, uid, type and page_no.
     */
    @GET("deepSearchNews")
    Call<ApiResult<SearchResult>> getReportSearchV2(@Query("keywords") String keyword,
                                                  @Query("uid") String uid,
                                                  @Query("type") String type,
                                                  @Query("page_no") String pageNo);

    @GET("xmGetOperationName")
    Call<ApiResult<HotSearchWrapper>> getHotSearch();

    @GET("deep_v2/deepGetUserPersonalLabel")
    Call<ApiResult<SearchHint>> getSearchHint(@Query("uid") String uid);

    /**
     * Posts to the same xmSendNewsPraise path as the news and twitter like calls, but names the
     * target by video_id instead of html_url.
     */
    @FormUrlEncoded
    @POST("xmSendNewsPraise")
    Call<ApiResult<Void>> changeVideoLike(@Field("uid") String uid,
                                           @Field("praise_type") String likeType,
                                           @Field("video_id") String videoId);
}
