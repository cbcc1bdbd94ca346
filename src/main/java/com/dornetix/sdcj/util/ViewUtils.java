/*
 * Static helpers shared by the app's screens. They open the news, search and boss screens through
 * Intents with fixed extra keys, load images into ImageViews, show and hide the soft keyboard, and
 * colour or bold parts of text with spans. They also capture views as bitmaps, merge, compress and
 * save those bitmaps, and end refresh or load-more states on list layouts. The class keeps no
 * state of its own; each method works on its arguments, the application's display metrics or a
 * system service. Some helpers call each other: the public loadImage overloads hand off to the
 * Glide loaders, convertViewToBitmap uses getHeight, and the shorter finishRefreshLoadMore and
 * compressImage overloads fill in true and 200 KB. The read-more check may wait for the next
 * pre-draw pass when the TextView has no layout yet.
 */
package com.dornetix.sdcj.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornetix.sdcj.MyApplication;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.news.ListFlashNews;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.search.SearchActivity;
import com.dornetix.sdcj.ui.twitter.BossActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;
import com.dornetix.sdcj.widget.LibToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    public static void setTextView(TextView tv, String value) {
        if (tv != null) {
            // A null value becomes an empty string, so old text is cleared instead of kept.
            tv.setText(null == value ? "" : value);
        }
    }

    public static int dip2px(float dpValue) {
        final float scale = MyApplication.getInstance().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values; 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 转到資訊詳細頁
     */
    public static void forwardNewsWebActivity(@NonNull Context context, String partNewsUrl,
                                              String newsTitle) {
        // An empty or null partial URL starts nothing, so callers need no check of their own.
        if (TextUtils.isEmpty(partNewsUrl)) {
            return;
        }
        Intent intent = new Intent(context, NewsWebActivity.class);
        // The Intent data holds the absolute URL built from the partial one, while the partial URL
        // itself also travels as an extra for the receiving screen.
        intent.setData(Uri.parse(ApiServiceFactory.getAbsoluteUrl(partNewsUrl)));
        intent.putExtra("EXTRA_PART_NEWS_URL", partNewsUrl);
        intent.putExtra("EXTRA_NEWS_TITLE", newsTitle);
        context.startActivity(intent);
    }

    /**
     * 轉到資訊詳細頁(加入ListFlashNews)
     */
    public static void forwardFlashNewsWebActivity(@NonNull Context context, String partNewsUrl,
                                                   String newsTitle, ListFlashNews flashNews) {
        if (TextUtils.isEmpty(partNewsUrl)) {
            return;
        }
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.setData(Uri.parse(ApiServiceFactory.getAbsoluteUrl(partNewsUrl)));
        intent.putExtra("EXTRA_PART_NEWS_URL", partNewsUrl);
        intent.putExtra("EXTRA_NEWS_TITLE", newsTitle);
        // Same flow as forwardNewsWebActivity, plus the flash-news item under its own extra key;
        // the item must be Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("EXTRA_FLASH_NEWS", flashNews);
        context.startActivity(intent);
    }

    /**
     * 轉到搜尋頁
     */
    public static void forwardSearchActivity(@NonNull Context context, String keywords) {
        Intent intent = new Intent(context, SearchActivity.class);
        // Keywords may be null; they are passed as given under the search extra key.
        intent.putExtra("EXTRA_SEARCH_KEYWORDS", keywords);
        context.startActivity(intent);
    }

    /**
     * 轉到Boss頁
     */
    public static void forwardBossActivity(@NonNull Context context, Twitter twitter) {
        Intent intent = new Intent(context, BossActivity.class);
        intent.putExtra("EXTRA_TWITTER", twitter);
        context.startActivity(intent);
    }

    /**
     * 依bossId轉到Boss頁
     */
    public static void forwardBossActivity(@NonNull Context context, String bossId) {
        // Builds a Twitter holding only the celebrity id, so BossActivity gets the same extra key
        // and type as from the other overload, with every other field left unset.
        Twitter twitter = new Twitter();
        twitter.setCelebrity_id(bossId);
        Intent intent = new Intent(context, BossActivity.class);
        intent.putExtra("EXTRA_TWITTER", twitter);
        context.startActivity(intent);
    }

    /**
     * 完成列表刷新功能(預設狀況為成功)
     */
    public static void finishRefreshLoadMore(RefreshLayout refreshlayout) {
        finishRefreshLoadMore(refreshlayout,true);
    }

    /**
     * 完成列表刷新功能
     */
    public static void finishRefreshLoadMore(RefreshLayout refreshlayout, boolean success) {
        if (refreshlayout != null) {
            // 取消下拉重新整理圖示
            refreshlayout.finishRefresh(success).finishLoadMore(success);
        }
    }

    /**
     * 用Glide
     */
    public static void loadImage(@NonNull Context context, ImageView imageView, String imageUrl
            , @DrawableRes int error) {
        // Both public loaders route to the Glide versions below.
        loadImageByGlide(context, imageView, imageUrl, error);
    }

    /**
     * 都用Glide
     */
    public static void loadImage(@NonNull Context context, ImageView imageView, String imageUrl
            , @DrawableRes int placeholder, @DrawableRes int error) {
        loadImageByGlide(context, imageView, imageUrl, placeholder, error);
    }

    /**
     * 用picasso
     */
    private static void loadImageByPicasso(@NonNull Context context, ImageView imageView, String imageUrl
            , @DrawableRes int error) {
        if (imageView != null) {
            if (TextUtils.isEmpty(imageUrl)) {
                // With no URL, no request is made and the error drawable is shown at once.
                imageView.setImageResource(error);
            } else {
                Picasso.Builder builder = new Picasso.Builder(context);
                builder.downloader(new OkHttpDownloader(context));
                builder.build();

                // RGB_565 decodes without an alpha channel, at half the memory per pixel of
                // ARGB_8888, so transparent areas in the source are not kept.
                Picasso.with(context)
                        .load(imageUrl)
                        .config(Bitmap.Config.RGB_565)
                        .error(error)
                        .into(imageView);
            }
        }
    }

    /**
     * 都用Picasso
     */
    private static void loadImageByPicasso(@NonNull Context context, ImageView imageView, String imageUrl
            , @DrawableRes int placeholder, @DrawableRes int error) {
        if (imageView != null) {
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setImageResource(error);
            } else {
                Picasso.Builder builder = new Picasso.Builder(context);
                builder.downloader(new OkHttpDownloader(context));
                builder.build();

                Picasso.with(context)
                        .load(imageUrl)
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(placeholder)
                        .error(error)
                        .into(imageView);
            }
        }
    }

    /**
     * 用Glide
     */
    private static void loadImageByGlide(@NonNull Context context, ImageView imageView, String imageUrl
            , @DrawableRes int error) {
        if (imageView != null) {
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setImageResource(error);
            } else {
                Glide.with(context)
                        .load(imageUrl)
                        .dontAnimate()
                        .error(error)
                        .into(imageView);
            }
        }
    }

    /**
     * 都用Glide
     */
    private static void loadImageByGlide(@NonNull Context context, ImageView imageView, String imageUrl
            , @DrawableRes int placeholder, @DrawableRes int error) {
        if (imageView != null) {
            if (TextUtils.isEmpty(imageUrl)) {
                // Same empty-URL rule as the single-drawable version: the error drawable is shown,
                // not the placeholder.
                imageView.setImageResource(error);
            } else {
                Glide.with(context)
                        .load(imageUrl)
                        .dontAnimate()
                        .placeholder(placeholder)
                        .error(error)
                        .into(imageView);
            }
        }
    }

    /**
     * 打開軟體鍵盤
     */
    public static void openSoftKeyboard(View view) {
        if (view != null) {
            // The view is made focusable first so that requestFocus can succeed on views that were
            // not focusable in touch mode.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);

            // 尚未取得焦点时才请求焦点
            if (!view.isFocused()) {
                view.requestFocus();
            }
            InputMethodManager im = (InputMethodManager) view
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                // Flag 0 asks for the keyboard with no extra show options.
                im.showSoftInput(view, 0);
            }
        }
    }

    /**
     * 關閉軟體鍵盤
     */
    public static void closeSoftKeyboard(EditText view) {
        //清除焦点
        view.clearFocus();
        //関闭键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must not be null; focus is cleared before the keyboard is hidden through the
        // view's window token.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 顯示顏色強調的文字
     *
     * @param textView       控制元件
     * @param wholeText      完整文字
     * @param emphasisText   突顯文字
     * @param emphasisColor  突顯文字顏色
     */
    public static void setColorEmphasisTextView(TextView textView, String wholeText,
                                                String emphasisText, int emphasisColor) {
        if (textView != null && !TextUtils.isEmpty(wholeText) && !TextUtils.isEmpty(emphasisText)) {
            Spannable spannableString = new SpannableString(wholeText);
            // Pattern.quote makes characters such as '.' or '(' in the search text match
            // literally, and the search ignores case. For "Gold gold GOLD" with emphasis "gold",
            // three ranges match.
            Pattern pattern = Pattern.compile(Pattern.quote(emphasisText), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(wholeText);
            while (matcher.find()) {
                // Each match needs its own span object, because setting the same span object again
                // only moves it to the new range.
                CharacterStyle characterStyle = new ForegroundColorSpan(emphasisColor);
                spannableString.setSpan(characterStyle, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The TextView is changed only when the view, the whole text and the emphasis text are
            // all present; otherwise it keeps its old text.
            textView.setText(spannableString);
        }
    }

    /**
     * 顯示粗體強調的文字
     *
     * @param textView       控制元件
     * @param wholeText      完整文字
     * @param emphasisText   突顯文字
     */
    public static void setBoldEmphasisTextView(TextView textView, String wholeText,
                                               String emphasisText) {
        if (textView != null && !TextUtils.isEmpty(wholeText) && !TextUtils.isEmpty(emphasisText)) {
            Spannable spannableString = new SpannableString(wholeText);
            Pattern pattern = Pattern.compile(Pattern.quote(emphasisText), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(wholeText);
            while (matcher.find()) {
                // Same matching rules as the colour version, with a new bold StyleSpan for each
                // match.
                CharacterStyle characterStyle = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(characterStyle, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannableString);
        }
    }
    /**
     * 突顯確認按鈕的文字
     *
     * @param dlg   dialog
     * @param color 要改變的顏色
     */
    public static void highLightPositiveButton(AlertDialog dlg, int color) {
        // The positive button exists only after the dialog has been shown, so this must be called
        // after show().
        Button btnPositive = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(color);
    }

    public static int getHeight(View view) {
        int w= View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Measuring with UNSPECIFIED on both axes gets the size the view asks for with no parent
        // limits. It also overwrites the view's measured size until the next layout pass.
        view.measure(w, h);
        return view.getMeasuredHeight();
    }


    public static int getWidth(View view) {
        int w= View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(w, h);
        // Same unconstrained measure as getHeight, returning the measured width instead.
        return view.getMeasuredWidth();
    }

    public static Bitmap convertViewToBitmap(View view) {
        // The height comes from the unconstrained measure, while the width is the view's current
        // laid-out width. Both must be above zero, or Bitmap.createBitmap throws.
        int height = getHeight(view);                       //Height,Width用于转换View为Bitmap；
        int width = view.getWidth();
        // 利用bitmap生成画布
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // 把view中的内容绘制在画布上
        view.draw(canvas);
        return bitmap;
    }
    /**
     * 建立View的Bitmap
     *
     * @param v View
     * @return 回傳Bitmap
     */
    public static Bitmap createViewBitmap(@NonNull View v) {
        // Uses the view's current laid-out size, so the view must already have been laid out with
        // a non-zero width and height.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * 将两张图拼到同一张图中
     */
    public static Bitmap addBitmap(Bitmap up, Bitmap down) {
        // 生成合成后的图片的宽度
        int width = Math.max(up.getWidth(), down.getWidth());
        // 生成合成后的图片的高度
        int height = up.getHeight() + down.getHeight();

        // 得到合成图片的Bitmap
        Bitmap mergedBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);

        // 生成画布
        Canvas canvas = new Canvas(mergedBitmap);
        // 在画布上画上上面的图片
        canvas.drawBitmap(up, 0, 0, null);
        // 在画布上画上下面的图片
        canvas.drawBitmap(down, 0, up.getHeight(), null);
        // The result is as wide as the wider image and as tall as both together. Up 100x50 and
        // down 80x30 give 100x80, with down drawn left-aligned from y = 50; the area right of the
        // narrower image is left uncovered by either.
        return mergedBitmap;
    }


    /**
     * 建立ScrollView的Bitmap
     *
     * @param scrollView ScrollView
     * @return 回傳Bitmap
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Summing the child heights sizes the bitmap to the full scrollable content, not just
            // the visible part of the ScrollView.
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 建立NestedScrollView的Bitmap
     *
     * @param scrollView NestedScrollView
     * @return 回傳Bitmap
     */
    public static Bitmap shotNestedScrollView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Same capture as shotScrollView: the full height of all children, at the scroll view's
        // own width.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 压缩图片
     * @return bitmap
     */
    public static Bitmap compressImage(Bitmap bmp) {
        // The default size limit is 200 KB.
        return compressImage(bmp, 200);
    }


    /**
     * 压缩图片
     *
     * @param compressSize kb
     * @return bitmap
     */
    public static Bitmap compressImage(Bitmap bmp, int compressSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The first pass at quality 100 only measures the size; the loop then encodes again at
        // 100, 90, 80 and so on down to 0. It stops at the first result whose whole kilobytes,
        // rounded down, are at most compressSize. 205,000 bytes / 1024 = 200, so that passes a 200
        // KB limit. If quality 0 is still too large, that result is used anyway.
        while (baos.toByteArray().length / 1024 > compressSize && options >= 0) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The returned Bitmap is decoded from the final JPEG bytes, so it is a new object with
        // JPEG quality loss and no alpha.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * bitmap儲存為圖片
     *
     * @param filePath FilePath:存放的資料夾
     * @param fileName 圖片節檔名稱
     * @param bitmap   傳入的bitmap
     * @return 圖片路徑，失敗時為null
     */
    public static String saveImage(String filePath, String fileName, Bitmap bitmap) {

        // Stays null on a null bitmap or on any exception, so null is the single failure signal to
        // callers.
        String file_path = null;
        OutputStream fout = null;

        if (bitmap == null) {
            return file_path;
        }

        try {
            File tmp_dir = new File(filePath);
            if (!tmp_dir.exists()) {
                tmp_dir.mkdirs();
            }

            // Any existing file at this path is overwritten by FileOutputStream.
            file_path = filePath + File.separator + fileName;
            File f = new File(file_path);
            fout = new FileOutputStream(f);
            // Written as JPEG at quality 100, so any transparency in the bitmap is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        } catch (Exception e) {
            Logger.e("leo", e.getMessage(), e);
            file_path = null; //如果產生錯誤 回傳空值
        } finally {
            // The stream is closed on both success and failure; a failure while closing is only
            // logged and does not change the returned path.
            if (fout != null) {
                try {
                    fout.close();
                } catch (Throwable ex) {
                    Logger.e("leo", ex.getMessage(), ex);
                }
            }
        }
        return file_path;
    }

    /**
     * show toast message
     */
    public static void showToast(@Nullable String toastMessage) {
        // Null or empty messages show no toast.
        if (TextUtils.isEmpty(toastMessage)) {
            return;
        }
        LibToast.show(toastMessage);
    }

    /**
     * check activity is in stack
     */
    public static boolean isActivityInTaskStack(@NonNull Context context,
                                                @NonNull Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // resolveActivity returns null when no activity matches the class, and the method then
        // returns false without asking ActivityManager.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean hasActivity = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> taskInfoList =
                        am.getRunningTasks(10);

                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) {
                        hasActivity = true;
                        break;
                    }
                }
            }
        }
        return hasActivity;
    }

    /**
     * 动态改变View的大小
     */
    public static void resizeView(View view, int width, int height) {
        // The view must already have layout params; setLayoutParams applies the new size and asks
        // for a new layout.
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        layout.width = width;
        layout.height = height;
        view.setLayoutParams(layout);
    }

    /**
     * 如果列表沒有資料則標示沒有更多資料
     */
    public static void finishLoadMoreWithNoMoreData(List dataList, RefreshLayout refreshLayout) {
        if (null == dataList || dataList.isEmpty()) {
            // Only a null or empty page marks no more data; a non-empty list leaves the load-more
            // state unchanged.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 取消item變動動畫
     */
    public static void disableRecyclerViewChangeAnimation(@NonNull RecyclerView recyclerView) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

    /**
     * 判斷是否需要顯示"...閱讀全文"
     *
     * @param tvContent      內容
     * @param contentMaxLines 文章預設行數
     * @param tvReadMore     read more button
     */
    public static void setReadMoreVisibility(@NonNull final TextView tvContent,
                                             final int contentMaxLines,
                                             @NonNull final TextView tvReadMore) {
        // getLayout is null until the TextView has been laid out; in that case the check is put
        // off to the next pre-draw pass.
        Layout layout = tvContent.getLayout();
        if (layout != null) {
            setReadMoreVisibility(layout, contentMaxLines, tvReadMore);
        } else {
            ViewTreeObserver observer = tvContent.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // If there is still no layout at pre-draw, the read-more label is hidden
                        // rather than left in its old state.
                        Layout layout = tvContent.getLayout();
                        if (layout != null) {
                            setReadMoreVisibility(layout, contentMaxLines, tvReadMore);
                        }else {
                            tvReadMore.setVisibility(View.GONE);
                        }
                        try {
                            // The listener removes itself so the check runs once; returning true
                            // lets the pending draw go ahead.
                            tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        }
    }

    private static void setReadMoreVisibility(@NonNull Layout layout , final int contentMaxLines,
                                              @NonNull TextView tvReadMore) {
        int lineCount = layout.getLineCount();
        // More lines than the allowed maximum always shows the label. Otherwise, a last line cut
        // short with an ellipsis also means more text exists, so the label is shown then too.
        if (lineCount > contentMaxLines) {
            tvReadMore.setVisibility(View.VISIBLE);
        } else {
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            if (ellipsisCount > 0) {
                tvReadMore.setVisibility(View.VISIBLE);
            } else {
                tvReadMore.setVisibility(View.GONE);
            }
        }
    }
}
