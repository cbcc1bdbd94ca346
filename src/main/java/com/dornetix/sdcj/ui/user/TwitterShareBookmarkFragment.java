/*
 * One page of the bookmark pager, showing a single bookmark's image. newInstance stores the
 * bookmark as a Serializable argument under KEY_EXTRA. onLayoutCreated reads it back in initData
 * and then loads the image in initView, so initData must come first.
 */
package com.dornetix.sdcj.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.TwitterShareBookmark;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ViewUtils;

public class TwitterShareBookmarkFragment extends BaseFragment {
    private static final String KEY_EXTRA = "KEY_EXTRA";

    @BindView(R.id.iv_bookmark) ImageView iv_bookmark;

    /**
     * Stays null when the fragment has no arguments.
     */
    private TwitterShareBookmark mBookmark;

    @Override public int getLayoutId() { return R.layout.twitter_share_bookmark_fragment; }

    @Override public void onLayoutCreated() {
        initData();
        initView(getContext());
    }

    public static TwitterShareBookmarkFragment newInstance(TwitterShareBookmark bookmark) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_EXTRA, bookmark);
        TwitterShareBookmarkFragment fragment = new TwitterShareBookmarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBookmark = (TwitterShareBookmark) bundle.getSerializable(KEY_EXTRA);
        }
    }

    private void initView(Context context) {
        // Without a bookmark, the image view is left as laid out.
        if (mBookmark != null) {
            ViewUtils.loadImage(context, iv_bookmark, mBookmark.getImg_url(), R.color.font_gray_light, R.color.font_gray_light);
        }
    }
}
