package com.dornetix.sdcj.widget;

import android.content.Context;
import android.content.Intent;

import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.twitter.MyGalleryActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.GalleryWrapper;

import java.util.ArrayList;

public class MyAlbum extends Album {
    public static GalleryWrapper gallery(Context context, Twitter twitter, int position) {
        return new MyGalleryWrapper(context, twitter, position);
    }

    public static class MyGalleryWrapper extends GalleryWrapper {
        private Twitter twitter;
        private int position;

        public MyGalleryWrapper(Context context, Twitter twitter, int position) {
            super(context);
            this.twitter = twitter;
            this.position = position;
        }

        @Override
        public void start() {
            // The callbacks are handed over through static fields, and each start() overwrites
            // those of any earlier gallery.
            MyGalleryActivity.sResult = mResult;
            MyGalleryActivity.sCancel = mCancel;

            Intent intent = new Intent(mContext, MyGalleryActivity.class);
            intent.putExtra("KEY_INPUT_REQUEST_CODE", mRequestCode);
            intent.putExtra("KEY_INPUT_WIDGET", mWidget);
            // mChecked must be an ArrayList here, or the cast throws ClassCastException.
            intent.putStringArrayListExtra("KEY_INPUT_CHECKED_LIST", (ArrayList<String>) mChecked);
            intent.putExtra("KEY_INPUT_CURRENT_POSITION", mCurrentPosition);
            intent.putExtra("KEY_INPUT_GALLERY_CHECKABLE", mCheckable);
            intent.putExtra("KEY_INPUT_NAVIGATION_ALPHA", mNavigationAlpha);
            // The tweet and its position travel alongside the standard gallery extras for
            // MyGalleryActivity to read.
            intent.putExtra("EXTRA_TWITTER", twitter);
            intent.putExtra("EXTRA_TWITTER_POSITION", position);
            mContext.startActivity(intent);
        }
    }
}
