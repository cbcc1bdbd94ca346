/*
 * Builds and caches one Retrofit proxy per API interface. Each getter creates its proxy on the
 * first call, using a base URL derived from HOST, a Gson converter and an OkHttpClient from
 * getHttpClient, and returns the same instance on later calls. News, Twitter, Search, Push, Media
 * and Message share the api/ prefix, User uses api/deep/, Vip uses api/deep_v2/ and Config sits at
 * the host root. A relative path in an interface therefore resolves against its own prefix.
 */
package com.dornetix.sdcj.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    /**
     * 官网生产地址
     */
    public static final String HOST_PRODUCTION = "http://www.api-host.example/";
    /**
     * 本地调试地址
     */
    static final String HOST_LOCAL = "http://192.168.168.122:3000/";
    /**
     * 暂存地址 (staging.host)
     */
    public static final String HOST_STAGING = "http://staging.api-host.example/";

    /**
     * 服务地址: 系统属性 sdcj.host 指向别处 (如本机的服务替身), 默认为生产地址
     */
    public static final String HOST = System.getProperty("sdcj.host", HOST_PRODUCTION);

    /**
     * HOST is read from the system property once, when the class is initialized, so setting
     * sdcj.host later changes none of these URLs. An overriding host must end with a slash, or the
     * appended prefixes run straight into the host name.
     */
    static final String API_URL = HOST + "api/";
    static final String API_DEEP_URL = HOST + "api/deep/";
    static final String API_DEEP_V2_URL = HOST + "api/deep_v2/";

    // app 下载地址
    public static final String URL_ZHUA_JIN_GU = "https://a.app.qq.com/o/simple.jsp?pkgname=com.icitymobile.panda";

    public static final int ERROR_CODE_MULTI_SIGN_ON = 113;

    /**
     * Lazily filled caches, one per service. Each stays null until its getter runs and is then
     * reused for as long as the class is loaded.
     */
    private static NewsApi mNewsApi;
    private static UserApi mUserApi;
    private static VipApi mVipApi;
    private static TwitterApi mTwitterApi;
    private static SearchApi mSearchApi;

    private static PushApi mPushApi;
    private static MediaApi mMediaApi;
    private static MessageApi mMessageApi;
    private static ConfigApi mConfigApi;

    /**
     * Prefixes the uri with HOST. The uri should not begin with a slash, since HOST already ends
     * in one and the result would then contain two.
     */
    public static String getAbsoluteUrl(String uri){
        return HOST + uri;
    }

    /**
     * Returns a new client on every call, so each service proxy gets its own connection pool and
     * logging interceptor. The 60-second timeouts cover both connecting and each read.
     */
    private static OkHttpClient getHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ApiServiceInterceptor())
                .build();
    }

    public static NewsApi getNewsApi() {
        if (mNewsApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            // retrofit.create builds a new proxy each time it is called, which is why the result
            // is kept in the static field.
            mNewsApi = retrofit.create(NewsApi.class);
        }
        return mNewsApi;
    }

    public static UserApi getUserApi() {
        if (mUserApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_DEEP_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mUserApi = retrofit.create(UserApi.class);
        }
        return mUserApi;
    }

    public static VipApi getVipApi() {
        if (mVipApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_DEEP_V2_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mVipApi = retrofit.create(VipApi.class);
        }
        return mVipApi;
    }

    public static TwitterApi getTwitterApi() {
        if (mTwitterApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mTwitterApi = retrofit.create(TwitterApi.class);
        }
        return mTwitterApi;
    }

    public static SearchApi getSearchApi() {
        if (mSearchApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mSearchApi = retrofit.create(SearchApi.class);
        }
        return mSearchApi;
    }

    public static PushApi getPushApi() {
        if (mPushApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mPushApi = retrofit.create(PushApi.class);
        }
        return mPushApi;
    }

    public static MediaApi getMediaApi() {
        if (mMediaApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mMediaApi = retrofit.create(MediaApi.class);
        }
        return mMediaApi;
    }

    public static MessageApi getMessageApi() {
        if (mMessageApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mMessageApi = retrofit.create(MessageApi.class);
        }
        return mMessageApi;
    }

    public static ConfigApi getConfigApi() {
        // Uses the bare host as its base URL, which is why ConfigApi paths spell out their own
        // api/deep_v2/ prefix when they need one.
        if (mConfigApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            mConfigApi = retrofit.create(ConfigApi.class);
        }
        return mConfigApi;
    }
}
