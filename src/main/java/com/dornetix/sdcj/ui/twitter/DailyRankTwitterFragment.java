/*
 * Shows one entry of the daily opinion ranking: avatar, name, optional intro, statement, follow
 * button and a row of related search tags. The entry arrives serialized in the arguments from
 * newInstance and is read by initData before initView fills the views. Taps on the profile, the
 * statement and a tag open the boss page, the news page and a search. The follow button toggles
 * the state on the server and, only on success, flips the local flag, redraws the button and posts
 * a change event over EventBus.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.api.TwitterApi;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.event.TwitterSocialChangeEvent;
import com.dornetix.sdcj.bean.twitter.DailyRankingTwitter;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.LibToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 24小时内观点榜
 */
public class DailyRankTwitterFragment extends BaseFragment {
  /**
   * Bundle key used by newInstance to store the entry and by initData to read it back.
   */
  private static String KEY_BOSS_POINT_NEWS = "KEY_BOSS_POINT_NEWS";

  @BindView(R.id.iv_boss_avatar) ImageView iv_boss_avatar;
  @BindView(R.id.tv_boss_name) TextView tv_boss_name;
  @BindView(R.id.tv_boss_intro) TextView tv_boss_intro;
  @BindView(R.id.tv_boss_point) TextView tv_boss_point;
  @BindView(R.id.tv_twitter_follow) TextView tv_twitter_follow;
  @BindView(R.id.ll_related_search) LinearLayout ll_related_search;
  @BindView(R.id.tag_group_related_search) TagContainerLayout tag_group_related_search;

  /**
   * Null without arguments, in which case initView fills nothing and every click handler does
   * nothing.
   */
  private DailyRankingTwitter mTwitter;

  public static DailyRankTwitterFragment newInstance(DailyRankingTwitter twitter) {
    Bundle args = new Bundle();
    args.putSerializable(KEY_BOSS_POINT_NEWS, twitter);

    DailyRankTwitterFragment fragment = new DailyRankTwitterFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.twitter_cell_recycle_item_daily_rank_fragment;
  }

  @Override
  public void onLayoutCreated() {
    initData();
    initView(getContext());
  }

  private void initData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      mTwitter = (DailyRankingTwitter) bundle.getSerializable(KEY_BOSS_POINT_NEWS);
    }
  }

  private void initView(Context context) {
    if (mTwitter != null) {
      ViewUtils.loadImage(context, iv_boss_avatar, mTwitter.getGet_cover_url(), R.mipmap.ic_default_user_avatar);
      ViewUtils.setTextView(tv_boss_name, mTwitter.getName());
      ViewUtils.setTextView(tv_boss_intro, mTwitter.getIntro());
      //boss_intro有可能为空字符串
      tv_boss_intro.setVisibility(TextUtils.isEmpty(mTwitter.getIntro()) ? View.GONE : View.VISIBLE);
      ViewUtils.setTextView(tv_boss_point, mTwitter.getStatement());
      setFollowStatus(context, mTwitter);

      List<String> relatedSearch = mTwitter.getGet_relative_list();
      // A missing tag list is treated as empty, so the tag row is hidden and setTags gets a list
      // rather than null.
      if (relatedSearch == null) {
        relatedSearch = new ArrayList<>();
      }
      ll_related_search.setVisibility(relatedSearch.isEmpty() ? View.GONE : View.VISIBLE);
      tag_group_related_search.setTags(relatedSearch);
      tag_group_related_search.setOnTagClickListener(new TagView.OnTagClickListener() {
        @Override
        public void onTagClick(int position, String text) {
          // The fragment may be detached by the time a tag is tapped, so the search opens only
          // while a context exists.
          if (getContext() != null) {
            ViewUtils.forwardSearchActivity(getContext(), text);
          }
        }

        @Override
        public void onTagLongClick(int position, String text) {

        }

        @Override
        public void onTagCrossClick(int position) {

        }
      });

    }
  }

  private void setFollowStatus(@NonNull Context context, DailyRankingTwitter twitter) {
    // Label, text color and border all follow the one flag: followed is drawn gray, otherwise red.
    if (twitter != null) {
      Resources resources = context.getResources();
      tv_twitter_follow.setText(twitter.isFollow_status() ? "已关注" : "+ 关注");
      tv_twitter_follow.setTextColor(twitter.isFollow_status() ? resources.getColor(R.color.font_gray) : resources.getColor(R.color.red));
      tv_twitter_follow.setBackgroundResource(twitter.isFollow_status() ? R.drawable.round_corner_radius_4_stroke_gray : R.drawable.round_corner_radius_4_stroke_red);
    }
  }


  @OnClick(R.id.ll_boss_profile)
  public void onBossProfileClick(View view) {
    if (view != null && mTwitter != null) {
      ViewUtils.forwardBossActivity(view.getContext(), mTwitter.getCelebrity_id());
    }
  }

  @OnClick(R.id.tv_boss_point)
  public void gotoNewsWebActivity(View view) {
    if (mTwitter != null) {
      String partNewsUrl = mTwitter.getGet_news_url();
      // A null or empty news URL makes the statement tap do nothing.
      if (!TextUtils.isEmpty(partNewsUrl)) {
        ViewUtils.forwardNewsWebActivity(view.getContext(), mTwitter.getGet_news_url(), "");
      }
    }
  }

  @OnClick(R.id.tv_twitter_follow)
  public void onTwitterFollowClick(View view) {
    // Proceeds only when UserUtils.checkUserLogin returns true for this context and an entry is
    // loaded.
    if (view != null && UserUtils.checkUserLogin(view.getContext()) && mTwitter != null) {
      followTwitter(UserUtils.getUserId(), mTwitter);
    }
  }

  private void followTwitter(String userId, @NonNull final DailyRankingTwitter twitter) {
    TwitterApi api = ApiServiceFactory.getTwitterApi();

    Call<ApiResult<Void>> call;
    // The current flag picks the request: an unfollowed entry sends follow, a followed one sends
    // unfollow.
    if (!twitter.isFollow_status()) {
      call = api.followTwitter(userId, twitter.getCelebrity_id());
    } else {
      call = api.unfollowTwitter(userId, twitter.getCelebrity_id());
    }

    call.enqueue(new Callback<ApiResult<Void>>() {
      @Override
      public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
        // Nothing changes locally unless the filtered result exists and reports success, so the
        // button keeps showing the last confirmed state.
        if (result != null && result.isRequestSuccess()) {
          // On success the server's error_info text is still shown as a toast when it is
          // non-empty.
          String msg = result.getError_info();
          if (!TextUtils.isEmpty(msg)) {
            LibToast.show(msg);
          }

          // Flipped on the entry passed in, which is mTwitter here, so the next tap sends the
          // opposite request.
          twitter.setFollow_status(!twitter.isFollow_status());
          // The redraw is skipped if the fragment was detached while the request was in flight.
          if (getContext() != null) {
            setFollowStatus(getContext(), twitter);//更新UI
          }

          // Tells other subscribers the follow state changed, tagged with the HOT_FRAGMENT source.
          TwitterSocialChangeEvent event = new TwitterSocialChangeEvent(TwitterSocialChangeEvent.EventSource.HOT_FRAGMENT);
          EventBus.getDefault().post(event);
        }
      }

      @Override
      public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
        // The follow flag and the button stay unchanged on a network failure.
        ApiUtils.showNetError();
      }
    });
  }
}
