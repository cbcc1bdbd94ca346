/*
 * Stand-in for OkGo (com.lzy.okgo), not served by any registry: the download calls, rewritten on
 * okhttp 3.
 */
package com.lzy.okgo.model;

import okhttp3.Headers;

/**
 * Outcome of a request: the body on success, the exception on error, and the answer's headers
 * (empty when there was no answer).
 */
public class Response<T> {

    private final T mBody;
    private final Headers mHeaders;
    private final Throwable mException;

    private Response(T body, Headers headers, Throwable exception) {
        mBody = body;
        mHeaders = headers == null ? Headers.of() : headers;
        mException = exception;
    }

    public static <T> Response<T> success(T body, Headers headers) {
        return new Response<>(body, headers, null);
    }

    public static <T> Response<T> error(Headers headers, Throwable exception) {
        return new Response<>(null, headers, exception);
    }

    public T body() {
        return mBody;
    }

    public Headers headers() {
        return mHeaders;
    }

    public Throwable getException() {
        return mException;
    }
}
