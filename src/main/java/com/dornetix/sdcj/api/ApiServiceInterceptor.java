/*
 * Logs every API call: the method, URL, status, elapsed time, request and response headers and the
 * full response body. It then hands back a copy of the response carrying the same body, because
 * logging consumed the original stream.
 */
package com.dornetix.sdcj.api;

import com.dornetix.sdcj.util.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ApiServiceInterceptor implements Interceptor {

    private static final String TAG = "leo";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        MediaType mediaType = response.body().contentType();
        // string() reads the whole body into memory and consumes the stream, so the converter
        // could not read the original body again; a fresh body is built from this string at the
        // end.
        String content = response.body().string();

        float costTime = (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) / 1000.f;

        Logger.d(TAG, " ");
        Logger.d(TAG, " ");
        Logger.d(TAG, String.format(Locale.getDefault(), "[%s] %s, %d in %.2f ms", request.method(), request.url(), response.code(), costTime));

        Logger.d(TAG, "-----------------------------------");
        Logger.d(TAG, " Request Headers ");
        Logger.d(TAG, "-----------------------------------");
        Logger.d(TAG, String.format("%s", request.headers()));

        Logger.d(TAG, "-----------------------------------");
        Logger.d(TAG, " Response Headers ");
        Logger.d(TAG, "-----------------------------------");
        Logger.d(TAG, String.format("%s", response.headers()));

        Logger.d(TAG, "-----------------------------------");
        Logger.d(TAG, " Response Body ");
        Logger.d(TAG, "-----------------------------------");
        Logger.d(TAG, String.format("%s", content));

        // The rebuilt body keeps the original media type, so the Gson converter sees the same
        // content type and charset as before logging.
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }
}
