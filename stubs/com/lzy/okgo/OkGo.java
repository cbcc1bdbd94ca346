/*
 * Stand-in for OkGo (com.lzy.okgo), not served by any registry: the download calls, rewritten on
 * okhttp 3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point of the requests; they share one okhttp client.
 */
public class OkGo {

    private static OkHttpClient sClient;

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
