/*
 * Stand-in for the ShareSDK one-key share (cn.sharesdk.onekeyshare), not served by any registry: a
 * plain stand-in so the app's code runs; it talks to no share service.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Builds one share. show shares on the set platform, or else offers a menu of the platforms and
 * the custom buttons. The share runs the customize callback and then reports to the callback
 * through Platform (cancelled: nothing leaves the device). Links, site and image URLs are taken
 * and not kept, as nothing is sent.
 */
public class OnekeyShare {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private final List<String> mLogoLabels = new ArrayList<>();
    private final List<View.OnClickListener> mLogoListeners = new ArrayList<>();
    private String mPlatform;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setImageData(Bitmap imageData) {
        mParams.setImageData(imageData);
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setVideoUrl(String videoUrl) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        mLogoLabels.add(label);
        mLogoListeners.add(listener);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        if (mPlatform != null) {
            share(mPlatform);
            return;
        }
        List<String> items = new ArrayList<>();
        for (String name : PLATFORMS) {
            items.add(name);
        }
        items.addAll(mLogoLabels);
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < PLATFORMS.length) {
                            share(PLATFORMS[which]);
                        } else if (mLogoListeners.get(which - PLATFORMS.length) != null) {
                            mLogoListeners.get(which - PLATFORMS.length).onClick(null);
                        }
                    }
                })
                .show();
    }

    private void share(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, mParams);
        }
        platform.setPlatformActionListener(mCallback);
        platform.share(mParams);
    }
}
