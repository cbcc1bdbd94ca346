/*
 * Shows a single picture news item passed in as a serializable argument: the cover image, the
 * title, and an optional section label. Tapping the cover opens the news page. The item is read
 * from the arguments and applied to the views once the layout exists.
 */
package com.dornetix.sdcj.ui.news.hybrid;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.PictureNews;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ViewUtils;

public class PictureNewsFragment extends BaseFragment {
    private static String KEY_PICTURE_NEWS = "KEY_PICTURE_NEWS";
    @BindView(R.id.iv_news_cover)
    ImageView iv_news_cover;
    @BindView(R.id.tv_news_summary)
    TextView tv_news_summary;
    @BindView(R.id.tv_picture_news_type)
    TextView tv_picture_news_type;
    private PictureNews mPictureNews;

    public static PictureNewsFragment newInstance(PictureNews pictureNews) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_PICTURE_NEWS, pictureNews);
        PictureNewsFragment fragment = new PictureNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_cell_recycle_item_large_picture_fragment;
    }

    @Override
    public void onLayoutCreated() {
        // initData must run first because initView reads mPictureNews; with no item, every view
        // keeps its layout defaults.
        initData();
        initView(getContext());
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPictureNews = (PictureNews) bundle.getSerializable(KEY_PICTURE_NEWS);
        }
    }

    private void initView(Context context) {
        if (mPictureNews != null) {
            // The two colour resources are passed to the image loader along with the cover url.
            ViewUtils.loadImage(context, iv_news_cover, mPictureNews.getGet_cover_url(),
                    R.color.font_gray, R.color.font_gray_light);
            ViewUtils.setTextView(tv_news_summary, mPictureNews.getTitle());
            String newsType = mPictureNews.getSection_name();
            // The label gets its background and text only when there is a section name, so an
            // empty name leaves it undecorated and blank.
            if (!TextUtils.isEmpty(newsType)) {
                tv_picture_news_type.setBackgroundResource(R.drawable.bg_picture_news_type);
                tv_picture_news_type.setText(newsType);
            }
        }
    }

    @OnClick(R.id.iv_news_cover)
    public void gotoNewsWebActivity(View view) {
        // Does nothing when no item was passed in, because mPictureNews is then null.
        if (mPictureNews != null) {
            ViewUtils.forwardNewsWebActivity(view.getContext(), mPictureNews.getGet_news_url(), mPictureNews.getTitle());
        }
    }
}
