/*
 * Shows the user's bookmarks as horizontal pages with a "current/total" indicator, and opens a
 * full-screen image gallery when a page is tapped. onLayoutCreated sets the title, builds the
 * pager adapter and its listeners in initView, then requests the bookmark list for the id from
 * UserUtils.getUserId. The asynchronous response replaces the adapter's data, which the page
 * listener and the tap listener read later. A progress dialog covers the request and is hidden on
 * both success and failure.
 */
package com.dornetix.sdcj.ui.user;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.TwitterShareBookmarkPagerAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.twitter.TwitterShareBookmark;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.widget.ClickableViewPager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitterShareBookmarkActivity extends BaseFragmentActivity {
    /**
     * Two integer slots: the 1-based page number, then the page count. For example, the third of
     * five pages gives "3/5".
     */
    private static final String BOOKMARK_INDICATOR_TEMPLATE = "%d/%d";

    @BindView(R.id.tv_bookmark_indicator) TextView tv_bookmark_indicator;
    @BindView(R.id.view_pager) ClickableViewPager view_pager;

    /**
     * Created in initView, then shared: the response callback replaces its data, and the indicator
     * and tap handler read it.
     */
    private TwitterShareBookmarkPagerAdapter mPagerAdapter;

    @Override public int getLayoutId() { return R.layout.twitter_share_bookmark_activity; }

    @Override public void onLayoutCreated() {
        setTitle("我的书签");

        // initView must run first, because the response callback calls setData on mPagerAdapter.
        initView();
        getTwitterShareBookmark(UserUtils.getUserId());
    }

    private void initView() {
        mPagerAdapter = new TwitterShareBookmarkPagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mPagerAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Each page change updates the indicator. The swipe-back gesture stays enabled only
            // while the first page is shown.
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                setIndicator(position);
                mSwipeBackHelper.setSwipeBackEnable(position == 0);
            }
        });
        view_pager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                List<TwitterShareBookmark> bookmarkList = mPagerAdapter.getData();
                // Images are collected only for non-null items. The gallery opens at the tapped
                // item's image, counting only non-null items before it.
                if (bookmarkList != null && !bookmarkList.isEmpty()) {
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    int imagePosition = position;
                    // Example: list [A, null, B, null, C] tapped at position 4 (C) skips two
                    // earlier nulls, so imagePosition becomes 2 and imageUrlList is [A, B, C],
                    // with C at index 2. A null after the tapped item doesn't shift the start.
                    for (int i = 0; i < bookmarkList.size(); i++) {
                        TwitterShareBookmark item = bookmarkList.get(i);
                        if (item != null) {
                            imageUrlList.add(item.getImg_url());
                        } else if (i < position) {
                            imagePosition--;
                        }
                    }
                    // The gallery starts at imagePosition, with checking turned off and a dark
                    // widget titled "查看大图".
                    Context context = TwitterShareBookmarkActivity.this;
                    ((GalleryWrapper) Album.gallery(context).checkedList(imageUrlList).currentPosition(imagePosition)
                            .navigationAlpha(50).checkable(false)
                            .widget(Widget.newDarkBuilder(context).title("查看大图").build())).start();
                }
            }
        });
    }

    private void setIndicator(int position) {
        // The total is read from the adapter on each call, so it follows the latest setData.
        String indicator = String.format(Locale.getDefault(), BOOKMARK_INDICATOR_TEMPLATE, position + 1, mPagerAdapter.getCount());
        tv_bookmark_indicator.setText(indicator);
    }


    private void getTwitterShareBookmark(String userId) {
        showProgressDialog();
        ApiServiceFactory.getTwitterApi().getTwitterShareBookmark(userId).enqueue(new Callback<ApiResult<List<TwitterShareBookmark>>>() {
            @Override public void onResponse(Call<ApiResult<List<TwitterShareBookmark>>> call, Response<ApiResult<List<TwitterShareBookmark>>> response) {
                hideProgressDialog();
                ApiResult<List<TwitterShareBookmark>> result = ApiUtils.filterInvalidResponse(response);
                // When checkResult rejects the result, nothing changes and the adapter keeps
                // whatever data it had.
                if (ApiUtils.checkResult(result)) {
                    List<TwitterShareBookmark> list = result.getInfos();
                    mPagerAdapter.setData(list);
                    if (list != null && !list.isEmpty()) {
                        // A limit of size−1 keeps every page alive at once; for example, 5
                        // bookmarks give a limit of 4. For a single bookmark this passes 0, which
                        // ViewPager raises to its minimum of 1.
                        view_pager.setOffscreenPageLimit(list.size() - 1);
                        // The indicator is written only for a non-empty list; an empty list leaves
                        // the text view as it was.
                        setIndicator(view_pager.getCurrentItem());
                    }
                }
            }

            @Override public void onFailure(Call<ApiResult<List<TwitterShareBookmark>>> call, Throwable t) {
                // A failed call only dismisses the dialog; no error is shown and the adapter keeps
                // its data.
                hideProgressDialog();
            }
        });
    }
}
