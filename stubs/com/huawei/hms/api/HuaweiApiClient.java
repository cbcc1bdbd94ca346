/*
 * Stand-in for the Huawei Mobile Services SDK (com.huawei.hms), not served by any registry: a plain
 * stand-in so the app's code runs; it talks to no Huawei service.
 */
package com.huawei.hms.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Connection to HMS. HMS is not there: connect reports SERVICE_MISSING to the failure listener on
 * the main thread and the client never connects.
 */
public class HuaweiApiClient {

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final OnConnectionFailedListener mFailedListener;

    private HuaweiApiClient(OnConnectionFailedListener failedListener) {
        mFailedListener = failedListener;
    }

    public void connect() {
        if (mFailedListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                }
            });
        }
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public static class Builder {
        private OnConnectionFailedListener mFailedListener;

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(mFailedListener);
        }
    }
}
