/*
 * Stand-in for the Huawei Mobile Services SDK (com.huawei.hms), not served by any registry: a plain
 * stand-in so the app's code runs; it talks to no Huawei service.
 */
package com.huawei.hms.api;

/**
 * Why a connection to HMS failed.
 */
public class ConnectionResult {

    /** HMS is not installed on this device. */
    public static final int SERVICE_MISSING = 1;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
