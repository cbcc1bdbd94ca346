/*
 * Builds and shows ShareSDK OnekeyShare dialogs for articles, comment images, flash news and
 * videos, and reports finished shares to the server. Each share method creates a fresh OnekeyShare
 * and disables SSO. It then fills title, text, URLs and image, optionally fixes a target platform
 * and attaches per-platform changes through a ShareContentCustomizeCallback. It calls show last,
 * so every setting must be made before that call. Bitmap shares save the image into the external
 * cache directory for QQ and QZone. The two report methods call the media API and change local
 * state only when ApiUtils.checkResult accepts the response.
 */
package com.dornetix.sdcj.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.TwitterShareSuccessEvent;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.user.UserInfo;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.widget.LibToast;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class ShareUtils {

    /**
     * Site label given to OnekeyShare.setSite by every share method here.
     */
    private static final String APP_SITE_FOR_QQ = "示例资讯";

    /**
     * Delegates to oneKeyShare with the same activity, url, title, desc and thumbUrl.
     */
    public static void share(Activity activity, String url, String title, String desc, String thumbUrl, List<String> imageUrlList) {
        oneKeyShare(activity, url, title, desc, thumbUrl);
    }

    /**
     * Shares with no fixed platform, passing null for the platform argument.
     */
    public static void oneKeyShare(Activity activity, String url, String title, String desc, String thumbUrl) {
        oneKeyShare(activity, url, title, desc, thumbUrl, null);
    }

    /**
     * General link share: url serves as both title URL and link, and the copy-link button copies
     * it.
     */
    public static void oneKeyShare(Activity activity, String url, String title, String desc, String thumbUrl, @Nullable String platform) {

        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Null title and text become empty strings before they reach OnekeyShare.
        if (title == null) {
            title = "";
        }

        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setSite(APP_SITE_FOR_QQ);
        oks.setSiteUrl("http://www.news-site.example/");
        if (desc == null) {
            desc = "";
        }
        oks.setText(desc);

        // A non-empty thumbUrl is sent as a remote image; otherwise the bundled ic_app_share_256
        // icon is decoded and sent as bitmap data, so the share always carries an image.
        if (!TextUtils.isEmpty(thumbUrl)) {
            oks.setImageUrl(thumbUrl);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_app_share_256);
            oks.setImageData(bmp);
        }
        oks.setUrl(url);

        // Only a non-empty platform name is passed to setPlatform; null leaves the target unset.
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }

        // 添加一个自定义的按钮到下方的菜单中
        addCopyLinkLogo(oks, activity, url);

        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * 添加一个自定义的按钮到下方的菜单中
     */
    private static void addCopyLinkLogo(@NonNull OnekeyShare oks, @NonNull final Activity activity, final String url) {
        // Adds a copy-link entry to the share menu. The anonymous listener captures activity and
        // url and copies the url through copyToClipboard when tapped.
        Bitmap enableLogo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_ic_copy_link);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(activity, url);
            }
        };

        oks.setCustomerLogo(enableLogo, label, listener);
    }

    /**
     * Puts url on the clipboard as plain text under the label "Label" and toasts success; when the
     * clipboard service is unavailable, nothing is copied and no toast appears.
     */
    public static void copyToClipboard(@NonNull Activity activity, String url) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData mClipData = ClipData.newPlainText("Label", url);
            cm.setPrimaryClip(mClipData);
            LibToast.show("复制成功");
        }
    }

    /**
     * Delegates with no fixed platform.
     */
    public static void shareTwitter(final Activity activity, String url, final Bitmap bitmap, PlatformActionListener shareCallback) {
        shareTwitter(activity, url, bitmap, shareCallback, null);
    }

    /**
     * Shares a prepared bitmap with url as the link. No title or text is set, and no copy-link
     * button is added.
     */
    public static void shareTwitter(final Activity activity, String url, final Bitmap bitmap, PlatformActionListener shareCallback, @Nullable String sharePlatform) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();


        if (!TextUtils.isEmpty(sharePlatform)) {
            oks.setPlatform(sharePlatform);
        }

        oks.setTitleUrl(url);
        oks.setSite(APP_SITE_FOR_QQ);
        oks.setSiteUrl("http://www.news-site.example/");


        oks.setUrl(url);


        // This bitmap is what every platform gets, except QQ and QZone, which the callback below
        // rewrites.
        oks.setImageData(bitmap);

        // QQ和QQ空间改为分享保存到本地的图片文件
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // For QQ and QZone the bitmap is written to the external cache directory and the
                // share becomes a local-image share: image data, text, title and title URL are
                // cleared and only the saved path remains. When getExternalCacheDir returns null,
                // the params stay as set above.
                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                    File extractPath = activity.getExternalCacheDir();
                    if (extractPath != null) {
                        String filePath = extractPath.getPath();
                        Logger.w("dev", "filePath:" + filePath);
                        // Uses the fixed name "twitter_share", the same name that shareFlashNews
                        // and uploadTwitterShareImage pass.
                        String imagePath = ViewUtils.saveImage(filePath, "twitter_share", bitmap);
                        Logger.w("dev", "imagePath:" + imagePath);
                        shareParams.setImageData(null);
                        shareParams.setText(null);
                        shareParams.setTitle(null);
                        shareParams.setTitleUrl(null);
                        shareParams.setImagePath(imagePath);
                    }
                }
            }
        });

        // Without a callback, share results are not passed back to the caller.
        if (shareCallback != null) {
            oks.setCallback(shareCallback);
        }

        // 启动分享GUI
        oks.show(activity);
    }


    /**
     * Same steps as the bitmap shareTwitter, including the QQ/QZone local-image rewrite and the
     * "twitter_share" name.
     */
    public static void shareFlashNews(final Activity activity, String url, final Bitmap bitmap, PlatformActionListener shareCallback, @Nullable String sharePlatform) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();


        if (!TextUtils.isEmpty(sharePlatform)) {
            oks.setPlatform(sharePlatform);
        }

        oks.setTitleUrl(url);
        oks.setSite(APP_SITE_FOR_QQ);
        oks.setSiteUrl("http://www.news-site.example/");


        oks.setUrl(url);


        oks.setImageData(bitmap);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                    File extractPath = activity.getExternalCacheDir();
                    if (extractPath != null) {

                        String filePath = extractPath.getPath();
                        Logger.w("dev", "filePath:" + filePath);
                        String imagePath = ViewUtils.saveImage(filePath, "twitter_share", bitmap);

                        Logger.w("dev", "imagePath:" + imagePath);
                        shareParams.setImageData(null);
                        shareParams.setText(null);
                        shareParams.setTitle(null);
                        shareParams.setTitleUrl(null);
                        shareParams.setImagePath(imagePath);
                    }
                }
            }
        });

        if (shareCallback != null) {
            oks.setCallback(shareCallback);
        }

        // 启动分享GUI
        oks.show(activity);
    }


    /**
     * Delegates with no fixed platform and no callback.
     */
    public static void shareFlashNews(@NonNull Activity activity, String title, String content, String url) {
        shareFlashNews(activity, title, content, url, null);
    }

    public static void shareFlashNews(@NonNull Activity activity, String title, String content, String url, @Nullable String platform) {
        shareFlashNews(activity, title, content, url, platform, null);
    }

    /**
     * Text share of a flash item: title and content (nulls become empty), the bundled app icon as
     * image, url as link and as the copy-link target.
     */
    public static void shareFlashNews(@NonNull Activity activity, String title, String content, String url, @Nullable String platform, @Nullable PlatformActionListener shareCallback) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (title == null) {
            title = "";
        }

        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setSite(APP_SITE_FOR_QQ);
        oks.setSiteUrl("http://www.news-site.example/");
        if (content == null) {
            content = "";
        }
        oks.setText(content);
        //本地分享图标
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_app_share_256);
        // Always the bundled icon here; this overload takes no thumbnail URL.
        oks.setImageData(bmp);

        oks.setUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {

                // For WeChat Moments the title is replaced by the text, so the Moments post
                // carries the content in its title field; other platforms keep both.
                if (WechatMoments.NAME.equals(platform.getName())) {
                    shareParams.setTitle(shareParams.getText());
                }
            }
        });
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }
        if (shareCallback != null) {
            oks.setCallback(shareCallback);
        }

        addCopyLinkLogo(oks, activity, url);
        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * Delegates with no fixed platform.
     */
    public static void shareVideo(@NonNull Activity activity, String videoUrl, String title, String content, String thumbUrl, PlatformActionListener shareCallback) {
        shareVideo(activity, videoUrl, title, content, thumbUrl, shareCallback, null);
    }

    /**
     * Video share: videoUrl is the title URL, the video URL and the copy-link target. The
     * thumbnail is chosen as in oneKeyShare, and the Moments title is replaced by the text.
     */
    public static void shareVideo(@NonNull Activity activity, String videoUrl, String title, String content, String thumbUrl, PlatformActionListener shareCallback, @Nullable String sharePlatForm) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        if (!TextUtils.isEmpty(sharePlatForm)) {
            oks.setPlatform(sharePlatForm);
        }

        if (title == null) {
            title = "";
        }

        oks.setTitle(title);
        oks.setTitleUrl(videoUrl);
        oks.setSite(APP_SITE_FOR_QQ);
        oks.setSiteUrl("http://www.news-site.example/");
        if (content == null) {
            content = "";
        }
        oks.setText(content);

        if (!TextUtils.isEmpty(thumbUrl)) {
            oks.setImageUrl(thumbUrl);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_app_share_256);
            oks.setImageData(bmp);
        }
        // Set after the image so that both the thumbnail and the video link reach OnekeyShare.
        oks.setVideoUrl(videoUrl);


        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {

                if (WechatMoments.NAME.equals(platform.getName())) {
                    shareParams.setTitle(shareParams.getText());
                }
            }
        });


        if (shareCallback != null) {
            oks.setCallback(shareCallback);
        }


        // The copy-link button copies the video URL, since this overload has no separate page URL.
        addCopyLinkLogo(oks, activity, videoUrl);

        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * Builds an unattached view from twitter_share_comment showing the comment and, when userInfo
     * is present, the nickname and avatar. Text is white on a dark background and font_black
     * otherwise. Because it is inflated with a null root, layout params from the XML root are not
     * applied.
     */
    public static View getTwitterShareCommentView(@NonNull Context context, @NonNull String comment,
                                                  UserInfo userInfo, boolean isDarkBackground) {
        View view = LayoutInflater.from(context).inflate(R.layout.twitter_share_comment, null);
        Resources resources = context.getResources();

        int blackColor = resources.getColor(R.color.font_black);
        int whiteColor = resources.getColor(R.color.white);

        TextView tvComment = view.findViewById(R.id.tv_twitter_comment);
        ViewUtils.setTextView(tvComment, comment);
        tvComment.setTextColor(isDarkBackground ? whiteColor : blackColor);

        View layoutUserInfo = view.findViewById(R.id.ll_user_info);

        // With no user, the whole user row is GONE, so it takes no space.
        if (userInfo == null) {
            layoutUserInfo.setVisibility(View.GONE);
        } else {
            layoutUserInfo.setVisibility(View.VISIBLE);

            TextView tvUserName = view.findViewById(R.id.tv_user_name);
            ViewUtils.setTextView(tvUserName, userInfo.getNickname());
            tvUserName.setTextColor(isDarkBackground ? whiteColor : blackColor);

            ImageView ivAvatar = view.findViewById(R.id.iv_user_avatar);
            ViewUtils.loadImage(context, ivAvatar, userInfo.getPhoto(), R.mipmap.ic_default_user_avatar);
        }

        return view;
    }

    /**
     * Uploads the shared bitmap as a multipart request: the user id and
     * twitter.getGet_citation_url() as text/plain parts, and the image file as the "upload" part.
     * It runs only when the user id is non-empty and twitter is non-null; otherwise it returns
     * without showing the progress dialog.
     */
    public static void uploadTwitterShareImage(@NonNull final BaseFragmentActivity activity, final Twitter twitter, Bitmap bitmap) {
        String userId = UserUtils.getUserId();

        if (!TextUtils.isEmpty(userId) && twitter != null) {
            // The dialog is hidden in both callbacks, so each request that is sent also closes it.
            activity.showProgressDialog();

            RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), userId);
            RequestBody twitterIdBody = RequestBody.create(MediaType.parse("text/plain"), twitter.getGet_citation_url());


            File imageFile = new File("");
            // When an external cache directory exists, the bitmap is saved there and that file is
            // sent; otherwise the earlier File object is sent unchanged.
            File extractPath = activity.getExternalCacheDir();
            if (extractPath != null) {
                String filePath = extractPath.getPath();
                Logger.w("dev", "filePath:" + filePath);

                String imagePath = ViewUtils.saveImage(filePath, "twitter_share", bitmap);
                Logger.w("dev", "imagePath:" + imagePath);
                imageFile = new File(imagePath);
            }
            RequestBody imageFileBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
            MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData("upload", imageFile.getName(), imageFileBody);

            ApiServiceFactory.getTwitterApi().uploadTwitterShare(userIdBody, twitterIdBody, imageFilePart)
                    .enqueue(new Callback<ApiResult<Void>>() {
                        @Override
                        public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                            activity.hideProgressDialog();
                            ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);

                            // When ApiUtils.checkResult accepts the result, its error_info text is
                            // shown as a toast.
                            if (ApiUtils.checkResult(result)) {
                                ViewUtils.showToast(result.getError_info());
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                            activity.hideProgressDialog();
                            ApiUtils.showNetError();
                        }
                    });
        }
    }

    /**
     * Reports a completed share by calling shareSuccess with 1 and url; onFlashNewsShareSuccess
     * passes 3 instead. On an accepted result it posts TwitterShareSuccessEvent with
     * twitterPosition, rewrites INSTALL_TIME and then requests vipSign for the current user. A
     * failed report is ignored.
     */
    public static void twitterShareSuccess(String url, final int twitterPosition) {
        ApiServiceFactory.getMediaApi().shareSuccess(1, url).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);

                if (ApiUtils.checkResult(result)) {
                    EventBus.getDefault().post(new TwitterShareSuccessEvent(twitterPosition));
                    // Stores now minus 1000*60*60*24 = 86,400,000 ms, i.e. exactly one day ago.
                    // UserUtils.getUsingTime subtracts this value from the current time, so right
                    // after this call it returns about 86,400,000.
                    Hawk.put("INSTALL_TIME", System.currentTimeMillis()-1000*60*60*24);
                    //打卡的逻辑
                    ApiServiceFactory.getVipApi().vipSign(UserUtils.getUserId()).enqueue(new Callback<ApiResult<Void>>() {
                        @Override
                        public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                            // The sign response is only filtered; the success log is written
                            // whatever the response holds.
                            ApiUtils.filterInvalidResponse(response);
                            Log.d("打卡","打卡成功");
                        }

                        @Override
                        public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
                            ApiUtils.showNetError();
                            Log.d("打卡","打卡不成功");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {

            }
        });
    }

    /**
     * Reports a flash-news share. When the server accepts it and flashNews is given, the cached
     * count rises by one: share_num 41 becomes 42, and tvShareCount, if given, shows "42".
     * Failures change nothing.
     */
    public static void onFlashNewsShareSuccess(String url, @Nullable final ListFlashNews flashNews, @Nullable final TextView tvShareCount) {
        ApiServiceFactory.getMediaApi().shareSuccess(3, url).enqueue(new Callback<ApiResult<Void>>() {
            @Override
            public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
                ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
                if (ApiUtils.checkResult(result) && flashNews != null) {
                    int shareCount = flashNews.getShare_num() + 1;
                    flashNews.setShare_num(shareCount);

                    if (tvShareCount != null) {
                        tvShareCount.setText(String.valueOf(shareCount));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Void>> call, Throwable t) {

            }
        });

    }
}
