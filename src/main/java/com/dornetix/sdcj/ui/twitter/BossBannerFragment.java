/*
 * Shows one boss banner from a serialized info object carried in the fragment arguments:
 * background, avatar, name, optional intro and statement, with taps leading to the boss page or
 * the news page. Instances are built with newInstance so the arguments exist; onLayoutCreated then
 * reads them in initData before initView fills the views.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.HeadBossInfo;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ViewUtils;

public class BossBannerFragment extends BaseFragment {
  /**
   * Bundle key shared by newInstance, which writes the info, and initData, which reads it back.
   */
  private static final String KEY_EXTRA = "KEY_EXTRA";

  @BindView(R.id.iv_boss_bg) ImageView iv_boss_bg;
  @BindView(R.id.ll_boss_profile) View ll_boss_profile;
  @BindView(R.id.ll_boss_banner) View ll_boss_banner;
  @BindView(R.id.iv_boss_avatar) ImageView iv_boss_avatar;
  @BindView(R.id.tv_boss_name) TextView tv_boss_name;
  @BindView(R.id.tv_boss_intro) TextView tv_boss_intro;
  @BindView(R.id.tv_twitter_content) TextView tv_twitter_content;

  /**
   * Null when the fragment has no arguments or the key is absent; initView then leaves every view
   * as laid out and sets no click listeners.
   */
  private HeadBossInfo.BannerBossInfo mBossInfo;

  @Override
  public int getLayoutId() {
    return R.layout.twitter_head_boss_banner_fragment;
  }

  @Override
  public void onLayoutCreated() {
    // Must run first, since initView reads mBossInfo.
    initData();
    initView(getContext());
  }

  public static BossBannerFragment newInstance(HeadBossInfo.BannerBossInfo bannerBossInfo) {
    Bundle args = new Bundle();
    args.putSerializable(KEY_EXTRA, bannerBossInfo);

    BossBannerFragment fragment = new BossBannerFragment();
    fragment.setArguments(args);

    return fragment;
  }

  private void initData() {
    Bundle args = getArguments();
    if (args != null) {
      mBossInfo = (HeadBossInfo.BannerBossInfo) args.getSerializable(KEY_EXTRA);
    }
  }

  private void initView(Context context) {
    if (mBossInfo != null) {
      // The background passes the same gray color resource for both extra arguments, while the
      // avatar passes the default user avatar as its second one.
      ViewUtils.loadImage(context, iv_boss_bg, mBossInfo.getBackcover_url(),
          R.color.font_gray_light, R.color.font_gray_light);
      ViewUtils.loadImage(context, iv_boss_avatar, mBossInfo.getGet_cover_url(),
          R.color.font_gray_light, R.mipmap.ic_default_user_avatar);
      ViewUtils.setTextView(tv_boss_name, mBossInfo.getName());
      //boss_intro有可能为空字符串
      tv_boss_intro.setVisibility(TextUtils.isEmpty(mBossInfo.getIntro()) ? View.GONE : View.VISIBLE);
      ViewUtils.setTextView(tv_boss_intro, mBossInfo.getIntro());
      ViewUtils.setTextView(tv_twitter_content, mBossInfo.getStatement());

      ll_boss_profile.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads mBossInfo at click time and opens the boss page for its celebrity id.
          ViewUtils.forwardBossActivity(v.getContext(), mBossInfo.getCelebrity_id());
        }
      });
      ll_boss_banner.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ViewUtils.forwardNewsWebActivity(v.getContext(), mBossInfo.getGet_news_url(), "");
        }
      });
    }
  }
}
