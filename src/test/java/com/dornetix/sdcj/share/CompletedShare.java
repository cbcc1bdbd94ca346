package com.dornetix.sdcj.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Test code only: makes the share stand-in's Platform report a completed share (the stand-in itself
 * always answers cancelled), so a test can check what the app does after one. A test class takes it
 * with {@code @Config(shadows = CompletedShare.class)}. It keeps each share's platform and image.
 */
@Implements(Platform.class)
public class CompletedShare {

    /** The platforms shared on, in order, since the last clear(). */
    public static final List<String> PLATFORMS = new ArrayList<>();
    /** The image data of each share (null when the share went as a link or a file). */
    public static final List<Bitmap> IMAGES = new ArrayList<>();
    /** The title of each share. */
    public static final List<String> TITLES = new ArrayList<>();

    @RealObject
    private Platform platform;

    public static void clear() {
        PLATFORMS.clear();
        IMAGES.clear();
        TITLES.clear();
    }

    @Implementation
    protected void share(Platform.ShareParams params) {
        PLATFORMS.add(platform.getName());
        IMAGES.add((Bitmap) ReflectionHelpers.getField(params, "mImageData"));
        TITLES.add((String) ReflectionHelpers.getField(params, "mTitle"));
        final PlatformActionListener listener = ReflectionHelpers.getField(platform, "mListener");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, 9, new HashMap<String, Object>());
                }
            });
        }
    }
}
