/*
 * Stand-in for the ShareSDK (cn.sharesdk), not served by any registry: a plain stand-in so the
 * app's code runs; it talks to no share or sign-in service.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * One share / sign-in platform, named like Wechat.NAME. Nothing is ever authorised here: a share
 * or a user request is reported to the listener, on the main thread, as cancelled.
 */
public class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Asks for the signed-in user's data (third-party sign-in).
     */
    public void showUser(String account) {
        reportCancel(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        reportCancel(ACTION_SHARE);
    }

    private void reportCancel(final int action) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(Platform.this, action);
            }
        });
    }

    @Override
    public String toString() {
        return mName;
    }

    /**
     * The content of one share.
     */
    public static class ShareParams {
        private String mTitle;
        private String mTitleUrl;
        private String mText;
        private String mImagePath;
        private Bitmap mImageData;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }
    }
}
