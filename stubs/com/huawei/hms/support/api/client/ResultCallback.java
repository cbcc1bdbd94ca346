/*
 * Stand-in for the Huawei Mobile Services SDK (com.huawei.hms), not served by any registry: a plain
 * stand-in so the app's code runs; it talks to no Huawei service.
 */
package com.huawei.hms.support.api.client;

/**
 * Receives a PendingResult.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
