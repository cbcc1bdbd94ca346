/*
 * Declares the endpoints behind the twitter feature: section and feed listing, posts and comments,
 * likes, following of celebrity accounts, media upload and share marks. GET calls carry ids in the
 * query, form POSTs send plain String fields, and the @Multipart calls wrap text in RequestBody
 * parts so files can go in the same request. Feeds page either by an end_id cursor or by page_no.
 * Some paths are shared with NewsApi, and the shared like and comment calls here add a praise_type
 * field that the NewsApi versions do not send.
 */
package com.dornetix.sdcj.api;

import android.support.annotation.Nullable;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.bean.news.NewsCommentInfo;
import com.dornetix.sdcj.bean.twitter.BossPersonalTwitter;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.bean.twitter.HeadBossInfo;
import com.dornetix.sdcj.bean.twitter.HotBoss;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterMedia;
import com.dornetix.sdcj.bean.twitter.TwitterModel;
import com.dornetix.sdcj.bean.twitter.TwitterSection;
import com.dornetix.sdcj.bean.twitter.TwitterShareBookmark;
import com.dornetix.sdcj.bean.twitter.UserTwitter;

import java.util.List;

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

public interface TwitterApi {
    /**
     * String codes that, by name, go with the type query of getTwitterList and getTwitterListV2,
     * which take String.
     */
    String TWITTER_TYPE_HOT = "1";
    String TWITTER_TYPE_FOLLOWED = "2";
    /**
     * Implicitly public static final; a value for the praise_type field sent by changeTwitterLike,
     * sendComment and getTwitterComment.
     */
    String LIKE_TYPE_TWITTER = "citation";

    @GET("deep_v2/deepGetPeopleNewsSectionInfo")
    Call<ApiResult<List<TwitterSection>>> getTwitterSectionList();

    @GET("deepGetCitationNewsList")
    Call<ApiResult<List<TwitterModel>>> getTwitterList(@Query("uid") String uid,
                                                       @Query("type") String type,
                                                       @Query("end_id") String endId);

    /**
     * Adds a nullable section filter to getTwitterList under the deep_v2/ prefix; a null section
     * is left out of the query entirely.
     */
    @GET("deep_v2/deepGetCitationNewsList")
    Call<ApiResult<List<TwitterModel>>> getTwitterListV2(@Query("uid") String uid,
                                                       @Query("type") String type,
                                                       @Query("end_id") String endId,
                                                         @Query("section") @Nullable String section);

    /**
     * The cursor key here is endID, whereas the other cursor calls in this interface send end_id.
     */
    @GET("deep_v2/deepGetUserStatementList")
    Call<ApiResult<List<UserTwitter>>> getMyTwitter2(@Query("uid") String uid,
                                                  @Query("endID") String endId);

    @FormUrlEncoded
    @POST("deep_v2/deepSetFavoriteCitationNews")
    Call<ApiResult<Void>> collectTwitter(@Field("uid") String uid,
                                         @Field("citation_url") String url,
                                         @Field("comments") String comment);

    /**
     * Same path as NewsApi.changeNewsLike with the same three fields plus praise_type.
     */
    @FormUrlEncoded
    @POST("xmSendNewsPraise")
    Call<ApiResult<Void>> changeTwitterLike(@Field("uid") String uid,
                                            @Field("html_url") String url,
                                            @Field("comment_id") String commentId,
                                            @Field("praise_type") String likeType);

    @Multipart
    @POST("deepUploadShareMark")
    Call<ApiResult<Void>> uploadTwitterShare(@Part("uid") RequestBody uid,
                                        @Part("citation_url") RequestBody url,
                                        @Part MultipartBody.Part file);

    @GET("deepGetHeadCitationNews")
    Call<ApiResult<HeadBossInfo>> getHeadBossInfo(@Query("section") @Nullable String sectionId);

    /**
     * Unlike the other uploads here it returns data, a TwitterMedia, instead of Void.
     */
    @Multipart
    @POST("deep/life/upload")
    Call<ApiResult<TwitterMedia>> uploadTwitterFile(@Part("uid") RequestBody uid,
                                          @Part MultipartBody.Part file);

    /**
     * Sends the content and a list of file parts in one multipart request; each element of the
     * list is added as its own part, and an empty list sends only uid and content.
     */
    @Multipart
    @POST("deep/life/create")
    Call<ApiResult<Void>> postTwitter(@Part("uid") RequestBody uid,
                                 @Part("content") RequestBody content,
                                 @Part List<MultipartBody.Part> media);

    /**
     * Form-encoded sibling of postTwitter on the same deep/life/create path: media is referenced
     * by strings rather than uploaded, and any null argument such as lng, lat or location is
     * simply omitted from the form.
     */
    @FormUrlEncoded
    @POST("deep/life/create")
    Call<ApiResult<Void>> createTwitter(@Field("uid") String uid,
                                        @Field("content") String content,
                                        @Field("image_list") String imgListStr,
                                        @Field("video") String videoUrl,
                                        @Field("lng") String lng,
                                        @Field("lat") String lat,
                                        @Field("location") String locStr);

    /**
     * Pages by page_no, unlike getMyTwitter2, which pages by cursor.
     */
    @GET("deep/userDailyLifeList")
    Call<ApiResult<List<Twitter>>> getMyTwitter(@Query("uid") String uid,
                                                @Query("page_no") String pageNo);

    @GET("deep_v2/deepGetUserFollowList")
    Call<ApiResult<List<FollowedBoss>>> getMoreFollowedBoss(@Query("uid") String uid);

    @GET("deep_v2/deepGetPeopleListBySection")
    Call<ApiResult<List<TopicFigure>>> getMoreHotBoss(@Query("uid") String uid,
                                                      @Query("section") String sectionId);

    @GET("deep_v2/deepGetTopicPeople")
    Call<ApiResult<List<HotBoss>>> getHotBoss(@Query("uid") String uid);

    /**
     * followTwitter and unfollowTwitter send identical fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("deepSetFollow")
    Call<ApiResult<Void>> followTwitter(@Field("uid") String uid, @Field("celebrity_id") String celebrityId);

    @FormUrlEncoded
    @POST("deepCancelFollow")
    Call<ApiResult<Void>> unfollowTwitter(@Field("uid") String uid, @Field("celebrity_id") String celebrityId);

    @FormUrlEncoded
    @POST("xmSendNewsComment")
    Call<ApiResult<Void>> sendComment(@Field("uid") String uid,
                                      @Field("html_url") String url,
                                      @Field("content") String content,
                                      @Field("comment_id") String parentId,
                                      @Field("praise_type") String likeType);

    /**
     * Reads from deepGetNewsCommentList, not the xmGetNewsCommentList path that
     * NewsApi.getNewsComment uses, though both yield NewsCommentInfo.
     */
    @GET("deepGetNewsCommentList")
    Call<ApiResult<NewsCommentInfo>> getTwitterComment(@Query("html_url") String htmlUrl,
                                                       @Query("uid") String uid,
                                                       @Query("praise_type") String praiseType);

    /**
     * With getTwitterSectionList, one of only two calls here that take no parameters; it uses
     * deepGetTopicPeople without the deep_v2/ prefix that getHotBoss has, and returns TopicFigure
     * rather than HotBoss.
     */
    @GET("deepGetTopicPeople")
    Call<ApiResult<List<TopicFigure>>> getTopicFigures();

    @GET("deepGetNewsByPeople")
    Call<ApiResult<List<NewsCell>>> getTopicFigureNews(@Query("people_name") String peopleName,
                                                       @Query("end_id") String endId);

    @GET("deepGetCitationNewsListByCelebrityId")
    Call<ApiResult<BossPersonalTwitter>> getBossPersonalTwitter(@Query("uid") String uid,
                                                                @Query("celebrity_id") String bossId,
                                                                @Query("end_id") String endId);

    @GET("deepGetUserShareMarkList")
    Call<ApiResult<List<TwitterShareBookmark>>> getTwitterShareBookmark(@Query("uid") String uid);

    @GET("deep_v2/deepGetCitationTargetByUrl")
    Call<ApiResult<Twitter>> getTwitterDetail(@Query("uid") String uid,
                                              @Query("html_url") String url);

    /**
     * Sends all ids at once as repeated celebrity_id_list[] pairs, e.g. ["a","b"] gives
     * celebrity_id_list[]=a&celebrity_id_list[]=b; an empty list sends uid alone.
     */
    @FormUrlEncoded
    @POST("deep_v2/deepSetFollowBatch")
    Call<ApiResult<Void>> syncFollowedBossList(@Field("uid") String uid,
                                               @Field("celebrity_id_list[]") List<String> bossIdList);

    /**
     * Paged by page_no, despite the Java parameter name pageId.
     */
    @GET("deepGet24HotCitationNews")
    Call<ApiResult<List<TwitterModel>>> getDailyRankTwitter(@Query("uid") String uid,
                                                            @Query("page_no") String pageId);

}
