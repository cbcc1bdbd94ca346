/*
 * Renders one card showing a person's avatar, name, optional intro and a statement, taken from a
 * serialized BossPointNews passed in the arguments. After the layout exists, initData reads the
 * object and initView fills the views from it. Tapping the profile area opens that person's page
 * by celebrity id. Tapping the statement opens the linked news page if a URL is present.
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
import com.dornetix.sdcj.bean.news.BossPointNews;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ViewUtils;

public class BossPointNewsFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and initData.
     */
    private static String KEY_BOSS_POINT_NEWS = "KEY_BOSS_POINT_NEWS";

    @BindView (R.id.iv_boss_avatar  ) ImageView     iv_boss_avatar  ;
    @BindView (R.id.tv_boss_name    ) TextView      tv_boss_name    ;
    @BindView (R.id.tv_boss_intro   ) TextView      tv_boss_intro   ;
    @BindView (R.id.tv_boss_point   ) TextView      tv_boss_point   ;

    /**
     * Null when no arguments were given; every view and click method checks for this first.
     */
    private BossPointNews           mBossPointNews                  ;

    public static BossPointNewsFragment newInstance(BossPointNews bossPointNews) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BOSS_POINT_NEWS, bossPointNews);

        final BossPointNewsFragment fragment = new BossPointNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_cell_recycle_item_boss_point_fragment;
    }

    /**
     * initData must precede initView, because initView reads mBossPointNews.
     */
    @Override
    public void onLayoutCreated() {
        initData();
        initView(getContext());
    }

    private void initData() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mBossPointNews = (BossPointNews) bundle.getSerializable(KEY_BOSS_POINT_NEWS);
        }
    }

    private void initView(Context context) {
        if (mBossPointNews != null) {
            // The default user avatar appears while the image loads or when it fails.
            ViewUtils.loadImage(context, iv_boss_avatar, mBossPointNews.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
            ViewUtils.setTextView(tv_boss_name, mBossPointNews.getName());
            ViewUtils.setTextView(tv_boss_intro, mBossPointNews.getIntro());
            // An empty or null intro hides the line entirely rather than leaving a blank gap.
            tv_boss_intro.setVisibility(TextUtils.isEmpty(mBossPointNews.getIntro()) ? View.GONE : View.VISIBLE);
            ViewUtils.setTextView(tv_boss_point, mBossPointNews.getStatement());
        }
    }

    /**
     * Forwards the celebrity id from the stored news; does nothing until the data is present.
     */
    @OnClick (R.id.ll_boss_profile)
    public void onBossProfileClick(View view) {
        if (view != null && mBossPointNews != null) {
            ViewUtils.forwardBossActivity(view.getContext(), mBossPointNews.getCelebrity_id());
        }
    }

    /**
     * Opens the news page with an empty title, and only when the news URL is non-empty.
     */
    @OnClick (R.id.tv_boss_point)
    public void gotoNewsWebActivity(View view) {
        if (mBossPointNews != null) {
            final String partNewsUrl = mBossPointNews.getGet_news_url();
            if (!TextUtils.isEmpty(partNewsUrl)) {
                ViewUtils.forwardNewsWebActivity(view.getContext(), mBossPointNews.getGet_news_url(), "");
            }
        }
    }
}
