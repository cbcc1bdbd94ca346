/*
 * Stand-in for OkGo (com.lzy.okgo), not served by any registry: the download calls, rewritten on
 * okhttp 3.
 */
package com.lzy.okgo.model;

/**
 * How far a download is.
 */
public class Progress {

    /** Bytes received so far. */
    public final long currentSize;

    public Progress(long currentSize) {
        this.currentSize = currentSize;
    }
}
