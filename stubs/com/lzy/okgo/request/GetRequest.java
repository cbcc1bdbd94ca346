/*
 * Stand-in for OkGo (com.lzy.okgo), not served by any registry: the download calls, rewritten on
 * okhttp 3.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import okhttp3.Request;

/**
 * A GET request, run in the background by execute; the callback hears on the main thread.
 */
public class GetRequest<T> {

    private final String mUrl;
    private Object mTag;

    public GetRequest(String url) {
        mUrl = url;
    }

    public GetRequest<T> tag(Object tag) {
        mTag = tag;
        return this;
    }

    public void execute(FileCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(mUrl).tag(mTag).build();
        } catch (IllegalArgumentException e) {
            callback.fail(null, e);
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(callback);
    }
}
