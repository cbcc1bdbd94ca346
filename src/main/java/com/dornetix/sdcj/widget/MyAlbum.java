/*
 * Opens MyGalleryActivity for a Twitter item, using the settings already made on the album
 * library's gallery wrapper. gallery builds a MyGalleryWrapper holding the item and its position.
 * start reads the wrapper's inherited fields by reflection. It puts the mResult and mCancel values
 * into static fields on the activity, and sends the other settings, the Twitter item and its
 * position as Intent extras.
 */
package com.dornetix.sdcj.widget;

import android.content.Context;
import android.content.Intent;

import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.twitter.MyGalleryActivity;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.lang.reflect.Field;

import java.util.ArrayList;

/**
 * Album 2.0.2's Album is final and its wrappers keep their state package-private, so MyAlbum stands
 * beside Album and MyGalleryWrapper reads that state by name.
 */
public class MyAlbum {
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
            // These two values are kept in static fields, not Intent extras, so each start
            // overwrites whatever an earlier launch stored there.
            MyGalleryActivity.sResult = field("mResult");
            MyGalleryActivity.sCancel = field("mCancel");

            Context context = field("mContext");
            Intent intent = new Intent(context, MyGalleryActivity.class);
            intent.putExtra("KEY_INPUT_REQUEST_CODE", this.<Integer>field("mRequestCode"));
            intent.putExtra("KEY_INPUT_WIDGET", this.<Widget>field("mWidget"));
            intent.putStringArrayListExtra("KEY_INPUT_CHECKED_LIST", this.<ArrayList<String>>field("mChecked"));
            intent.putExtra("KEY_INPUT_CURRENT_POSITION", this.<Integer>field("mCurrentPosition"));
            intent.putExtra("KEY_INPUT_GALLERY_CHECKABLE", this.<Boolean>field("mCheckable"));
            intent.putExtra("KEY_INPUT_NAVIGATION_ALPHA", this.<Integer>field("mNavigationAlpha"));
            intent.putExtra("EXTRA_TWITTER", twitter);
            intent.putExtra("EXTRA_TWITTER_POSITION", position);
            context.startActivity(intent);
        }

        /**
         * Walks from the runtime class up each superclass and returns the first field declared
         * with that name, which reaches private fields inherited from GalleryWrapper. A name found
         * in no class, or a field that can't be read, ends in IllegalStateException. The cast is
         * unchecked, so a wrong type argument only fails where the caller uses the value.
         */
        @SuppressWarnings("unchecked")
        private <V> V field(String name) {
            for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
                try {
                    // getDeclaredField only sees fields declared by that exact class, which is why
                    // the loop climbs the hierarchy. setAccessible lifts the access check.
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return (V) field.get(this);
                } catch (NoSuchFieldException e) {
                    // declared further up
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            throw new IllegalStateException("No field " + name);
        }
    }
}
