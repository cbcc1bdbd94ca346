/*
 * Shows the signed-in user's profile tab: a list header with avatar, nickname, intro, message
 * badges and a membership/sign-in panel, followed by a paged list of the user's own and favourited
 * posts. On first visibility the header and adapter are built, EventBus subscribers are
 * registered, and an automatic pull-to-refresh fires. Each refresh reloads the profile, the badge
 * counts and the first page of posts. Paging continues from the created_at of the last loaded
 * item. Profile edits (avatar, intro) go to the server through Retrofit callbacks that update the
 * cached UserUtils profile and the header views. Membership state is held in three fields that
 * getUserInfo overwrites and initUserInfo renders.
 */
package com.dornetix.sdcj.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.MyTwitterAdapter2;
import com.dornetix.sdcj.adapter.twitter.MyTwitterAutoPollAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.MyTwitterMember;
import com.dornetix.sdcj.bean.event.ClearLikeAtEvent;
import com.dornetix.sdcj.bean.event.OnBecomeDujinManagerClickEvent;
import com.dornetix.sdcj.bean.event.RefreshMyTwitterEvent;
import com.dornetix.sdcj.bean.event.UserChangeEvent;
import com.dornetix.sdcj.bean.event.UserInfoChangeEvent;
import com.dornetix.sdcj.bean.message.BundleMessageCount;
import com.dornetix.sdcj.bean.twitter.FavoriteNews;
import com.dornetix.sdcj.bean.twitter.FavoriteTwitter;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.UserTwitter;
import com.dornetix.sdcj.bean.user.UserInfo;
import com.dornetix.sdcj.bean.user.VipInfo;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.message.LikeAtMineActivity;
import com.dornetix.sdcj.ui.twitter.PublishTwitterActivity;
import com.dornetix.sdcj.ui.user.favourite.UserFavouriteActivity;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.EventUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AutoPollRecyclerView;
import com.dornetix.sdcj.widget.LibToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refresh_layout;
  @BindView(R.id.rv_my_twitter)
  RecyclerView rv_my_twitter;

  /**
   * Header-plus-list adapter created in initView; every list, paging and share-bar method reads
   * it, so it must exist before the first refresh fires.
   */
  private MyTwitterAdapter2 mTwitterAdapter;

  /**
   * Header views found in initView; setUserInfo(Context, UserInfo) writes them, so it may only run
   * after initView.
   */
  private ImageView iv_user_avatar;
  private TextView tv_user_nick_name;
  private TextView tv_user_intro;
  View iv_publish_twitter;

  AutoPollRecyclerView mAutoPollRecyclerView;

  /**
   * Badges drawn over the at-mine and sha_long header entries, filled by setMessageBadgeCount and
   * reset to 0 by setMessageRead.
   */
  private QBadgeView mAtMineCountBadgeView;
  private QBadgeView mLikeCountBadgeView;
  ImageView member_icon;
  TextView member_type;
  TextView member_expire_date;
  ImageView member_recharge_update;
  LinearLayout member_sign;
  LinearLayout member_sign_update;
  LinearLayout sign3;
  LinearLayout sign4;
  LinearLayout sign5;
  LinearLayout sign6;
  LinearLayout sign7;
  LinearLayout sign8;
  ImageView sign_icon1;
  TextView sign_text1;
  TextView sign_text2;
  TextView sign_text3;
  TextView sign_text4;
  TextView sign_text5;
  TextView sign_text6;
  TextView sign_text7;
  TextView sign_text8;
  View member_blank_view;
  LinearLayout my_twitter_background;
  TextView member_get_gift;
  /**
   * Membership type rendered by initUserInfo: 0 (the default) shows the non-member layout, 1 and 2
   * the sign-in layout, 3 the permanent-member layout, and any other value changes nothing.
   */
  private int mVipType = 0;
  /**
   * Placeholder expiry text kept until getUserInfo reads expire_date from the server's VipInfo.
   */
  private String mExpireDate = "2019/12/31到期";
  /**
   * Sign-in day count used by initUserInfo; the default 15 is outside the 1–8 cases, so until
   * getUserInfo replaces it a member only gets the signed icon and no day labels.
   */
  private int mSignDays = 15;

  @Override
  public int getLayoutId() {
    return R.layout.user_fragment;
  }

  @Override
  public void onLayoutCreated() {

  }

  @Override
  public boolean isHeaderBarVisible() {
    return true;
  }

  @Override
  public void onFragmentFirstVisible() {
    super.onFragmentFirstVisible();
    setTitle("我的");
    Context context = getContext();
    initView(context);
    setUserInfo(context);
    EventUtils.register(MineFragment.this);
    refresh_layout.autoRefresh();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventUtils.unregister(MineFragment.this);
  }

  /**
   * Builds the fragment with an empty arguments bundle; it reads no arguments.
   */
  public static MineFragment newInstance() {
    Bundle args = new Bundle();
    MineFragment fragment = new MineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Opens the settings screen from the nickname click; a null view is ignored because its context
   * is needed for the Intent.
   */
  public void onUserSettingClick(View v) {
    if (v == null) {
      return;
    }
    startActivity(new Intent(v.getContext(), UserSettingActivity.class));
  }

  /**
   * Sends the mark-mentions-read request, then opens the likes/mentions screen without waiting;
   * the mention badge only clears when the server confirms, in setMessageRead.
   */
  public void onAtMineClick(View v) {
    if (v == null) {
      return;
    }
    setMessageRead(UserUtils.getUserId(), "mention");
    startActivity(new Intent(v.getContext(), LikeAtMineActivity.class));
  }

  /**
   * Kept as a field so onShaLongClick can tell whether the last popup is still on screen and the
   * dismiss listeners can reach it.
   */
  PopupWindow popupWindow;

  /**
   * Opens the popup only when none is showing, so repeated taps do not stack windows.
   */
  public void onShaLongClick(View v) {
    if (v == null) {
      return;
    }
    if (popupWindow == null || !popupWindow.isShowing()) {
      showPopupShaLong(v);
    }
  }

  /**
   * Full-screen popup that dims the host window to half opacity while shown and restores it to
   * full opacity on dismissal. Both the outside area and the close button dismiss it, which also
   * runs that restore.
   */
  private void showPopupShaLong(@NonNull View v) {
    View popupView = LayoutInflater.from(v.getContext())
        .inflate(R.layout.popup_window_shalong, null, false);
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    final Activity activity = this.getActivity();
    // Dimming changes the whole activity window's alpha, so the dismiss listener must reset it to
    // 1 or the screen stays dimmed.
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = 0.5f;
    activity.getWindow().setAttributes(lp);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
      }
    });
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(true);
    //设置点击窗口外边窗口消失

    int[] location = new int[2];
    v.getLocationOnScreen(location);
    // 设置弹窗出现的位置
    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, -location[1]);
    View popup_outside_view = popupView.findViewById(R.id.popup_outside_view);
    popup_outside_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    View iv_popup_close = popupView.findViewById(R.id.iv_popup_close);
    iv_popup_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
  }

  /**
   * CONTENT_LIKE marks likes as read and CONTENT_AT mentions; each clears its badge once the server
   * confirms.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ClearLikeAtEvent event) {
    // Both checks run on every event, so content that matches neither string sends no request.
    if (event == null) {
      return;
    }
    String like = "CONTENT_LIKE";
    if (like.equals(event.getContent())) {
      setMessageRead(UserUtils.getUserId(), "like");
    }
    String at = "CONTENT_AT";
    if (at.equals(event.getContent())) {
      setMessageRead(UserUtils.getUserId(), "mention");
    }
  }

  /**
   * Builds everything after the title bar in one pass: refresh and paging listeners, list layout,
   * decoration and scroll handling, the adapter with its inflated header, header click handlers
   * and badges, the membership panel, and the auto-scrolling member cards. initUserInfo is called
   * at the end of the lookups because it touches every membership view found above it.
   */
  private void initView(Context context) {
    ImageButton imageButton = getBtnLeft();
    imageButton.setVisibility(View.GONE);

    // Load-more is enabled even when the list does not fill the screen, so a short first page can
    // still trigger onLoadMore.
    refresh_layout.setEnableLoadMore(true)
        .setEnableAutoLoadMore(true)
        .setEnableLoadMoreWhenContentNotFull(true)
        .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
          @Override
          public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // A refresh reloads the profile, badge counts and first page together; signed out it
            // clears the badges and list and finishes at once, because no request will call
            // finishRefresh.
            String userId = UserUtils.getUserId();
            setUserInfo(context);
            if (TextUtils.isEmpty(userId)) {
              setMessageBadgeCount(null);
            } else {
              getBundleMessageCount(userId);
            }
            if (TextUtils.isEmpty(userId)) {
              mTwitterAdapter.setNewData(null);
              refreshLayout.finishRefresh();
            } else {
              // An empty endId asks for the first page, and getMyTwitter2 then replaces the
              // adapter data rather than appending.
              getMyTwitter2(userId, "");
            }
          }

          @Override
          public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Paging uses the created_at of the last adapter item as the cursor; with no user, no
            // items or no timestamp, load-more is ended without a request so the footer does not
            // spin.
            String userId = UserUtils.getUserId();
            if (TextUtils.isEmpty(userId)) {
              refreshLayout.finishLoadMore();
            } else {
              String endId = "";
              int itemCount = mTwitterAdapter.getItemCount();
              if (itemCount > 0) {
                UserTwitter item = mTwitterAdapter.getItem(itemCount - 1);
                if (item != null) {
                  // The timestamp field depends on the cell type. A favourite-news cell sets endId
                  // from its news, then the fall-through replaces it with the item's own post
                  // timestamp when getMyTwitter returns non-null. Other cell types leave endId
                  // empty.
                  switch (item.getItemType()) {
                    case UserTwitter.CELL_TYPE_FAVORITE_TWITTER:
                      FavoriteTwitter favoriteTwitter = item.getFavoriteTwitter();
                      if (favoriteTwitter != null) {
                        endId = favoriteTwitter.getCreated_at();
                      }
                      break;
                    case UserTwitter.CELL_TYPE_FAVORITE_NEWS:
                      FavoriteNews favoriteNews = item.getFavoriteNews();
                      if (favoriteNews != null) {
                        endId = favoriteNews.getCreated_at();
                      }
                      // falls through to the own-twitter case
                    case UserTwitter.CELL_TYPE_MY_TWITTER:
                      Twitter myTwitter = item.getMyTwitter();
                      if (myTwitter != null) {
                        endId = myTwitter.getCreated_at();
                      }
                      break;
                  }
                }
              }
              if (!TextUtils.isEmpty(endId)) {
                getMyTwitter2(UserUtils.getUserId(), endId);
              } else {
                refreshLayout.finishLoadMore();
              }
            }
          }
        });

    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    rv_my_twitter.setLayoutManager(layoutManager);
    ViewUtils.disableRecyclerViewChangeAnimation(rv_my_twitter);
    // The guard keeps a second 5 dp bottom gap from being added if initView runs again on the same
    // RecyclerView.
    if (rv_my_twitter.getItemDecorationCount() < 1) {
      rv_my_twitter.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          int padding = ViewUtils.dip2px(5.0f);
          outRect.set(0, 0, 0, padding);
        }
      });
    }
    // On every scroll each visible row decides whether its share bar shows. Layout positions
    // include the header rows, so they are shifted by getHeaderLayoutCount to get the data index,
    // and the child is found by its offset from the first visible position.
    rv_my_twitter.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int headerCount = mTwitterAdapter.getHeaderLayoutCount();
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION
            && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
          // Example: one header row, first visible 0, last visible 3: position 0 is skipped,
          // positions 1–3 map to data indices 0–2 and child views 1–3.
          for (int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; position++) {
            if (position >= headerCount) {
              int index = position - headerCount;
              UserTwitter item = mTwitterAdapter.getItem(index);
              if (item != null) {
                View childAt = layoutManager.getChildAt(position - firstVisibleItemPosition);
                setShareView(item, childAt, position);
              }
            }
          }
        }
      }
    });

    // The adapter is bound before the header is inflated with rv_my_twitter as parent, so the
    // header gets the list's layout params and is placed above the data rows.
    mTwitterAdapter = new MyTwitterAdapter2(context, getActivity());
    mTwitterAdapter.bindToRecyclerView(rv_my_twitter);
    View view = LayoutInflater.from(context).inflate(R.layout.my_twitter_recycler_view_header_new, rv_my_twitter, false);
    mTwitterAdapter.setHeaderView(view);

    iv_user_avatar = view.findViewById(R.id.iv_user_avatar);
    iv_user_avatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onUserAvatarClick(v);
      }
    });

    tv_user_nick_name = view.findViewById(R.id.tv_user_nick_name);
    tv_user_nick_name.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onUserSettingClick(v);
      }
    });

    tv_user_intro = view.findViewById(R.id.tv_user_intro);
    tv_user_intro.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onUserIntroClick(v);
      }
    });

    View ll_user_collection = view.findViewById(R.id.ll_user_collection);
    ll_user_collection.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onUserCollectionClick(v);
      }
    });

    View ll_sha_long = view.findViewById(R.id.ll_sha_long);
    ll_sha_long.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onShaLongClick(v);
      }
    });
    // The like badge is anchored to the sha_long entry and the mention badge to the at-mine entry;
    // setMessageBadgeCount and setMessageRead pair them with the comment_like and mention counts.
    mLikeCountBadgeView = buildBadge(context);
    mLikeCountBadgeView.bindTarget(ll_sha_long);

    mAtMineCountBadgeView = buildBadge(context);
    View ll_at_mine = view.findViewById(R.id.ll_at_mine);
    mAtMineCountBadgeView.bindTarget(ll_at_mine);
    ll_at_mine.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onAtMineClick(v);
      }
    });

    View ll_become_dujin_manager = view.findViewById(R.id.ll_become_dujin_manager);
    ll_become_dujin_manager.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBecomeDujinManagerClick(v);
      }
    });

    // Only one tab is created and it is added as selected, so the tab strip works as a label.
    TabLayout user_tab = view.findViewById(R.id.user_tab);
    user_tab.setTabTextColors(getResources().getColor(R.color.font_gray),
        getResources().getColor(R.color.font_black));
    TabLayout.Tab tabTwitter = user_tab.newTab();
    tabTwitter.setText("我说");
    user_tab.addTab(tabTwitter, true);

    iv_publish_twitter = view.findViewById(R.id.iv_publish_twitter);
    iv_publish_twitter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPublishTwitterClick(v);
      }
    });
    mAutoPollRecyclerView = view.findViewById(R.id.my_twitter_auto_poll_recycler_view);
    member_icon = view.findViewById(R.id.member_icon);
    member_type = view.findViewById(R.id.member_type);
    member_expire_date = view.findViewById(R.id.member_expire_date);

    member_sign_update = view.findViewById(R.id.member_sign_update);
    member_recharge_update = view.findViewById(R.id.member_recharge_update);
    member_blank_view = view.findViewById(R.id.member_blank_view);
    my_twitter_background = view.findViewById(R.id.my_twitter_background);
    member_get_gift = view.findViewById(R.id.member_get_gift);

    member_sign = view.findViewById(R.id.member_sign);
    sign3 = view.findViewById(R.id.sign3);
    sign4 = view.findViewById(R.id.sign4);
    sign5 = view.findViewById(R.id.sign5);
    sign6 = view.findViewById(R.id.sign6);
    sign7 = view.findViewById(R.id.sign7);
    sign8 = view.findViewById(R.id.sign8);

    sign_icon1 = view.findViewById(R.id.sign_icon1);

    sign_text1 = view.findViewById(R.id.sign_text1);
    sign_text2 = view.findViewById(R.id.sign_text2);
    sign_text3 = view.findViewById(R.id.sign_text3);
    sign_text4 = view.findViewById(R.id.sign_text4);
    sign_text5 = view.findViewById(R.id.sign_text5);
    sign_text6 = view.findViewById(R.id.sign_text6);
    sign_text7 = view.findViewById(R.id.sign_text7);
    sign_text8 = view.findViewById(R.id.sign_text8);

    // Renders the membership panel from the current fields, which at this point still hold their
    // defaults; getUserInfo calls it again with server values.
    initUserInfo();
    member_recharge_update.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The recharge screen reads the membership type from a static field, so it is set just
        // before the activity starts.
        MyTwitterMemberRechargeActivity.mRechargeType = mVipType;
        MyTwitterMemberRechargeActivity.startActivity(getContext());
      }
    });

    member_get_gift.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent startDownLoadApp = new Intent(context, AdWebActivity.class);
        // Opens the in-app web screen with a fixed URL passed as the Intent data.
        startDownLoadApp.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.icitymobile.panda"));
        context.startActivity(startDownLoadApp);
      }
    });
    // Three fixed membership cards with local images, the second created with the flag set to
    // true, shown in a horizontal auto-scrolling list that start() sets moving.
    MyTwitterMember member1 = new MyTwitterMember(R.mipmap.my_twitter_member_quarter, false);
    MyTwitterMember member2 = new MyTwitterMember(R.mipmap.my_twitter_member_year, true);
    MyTwitterMember member3 = new MyTwitterMember(R.mipmap.my_twitter_member_forever, false);
    List<MyTwitterMember> dataList = new ArrayList<>();
    dataList.add(member1);
    dataList.add(member2);
    dataList.add(member3);
    MyTwitterAutoPollAdapter mAutoPollAdapter = new MyTwitterAutoPollAdapter(getContext(), dataList);
    RecyclerView.LayoutManager memberLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    mAutoPollRecyclerView.setLayoutManager(memberLayoutManager);
    mAutoPollRecyclerView.setAdapter(mAutoPollAdapter);
    mAutoPollRecyclerView.start();
  }

  /**
   * Sets the visibility, texts and background of the membership panel from mVipType, mExpireDate
   * and mSignDays. Views are only shown or hidden here, never reset to a base state, so a later
   * call with a different type keeps whatever earlier calls left visible or hidden.
   */
  private void initUserInfo() {
    switch (mVipType) {
      case 0:
        member_sign_update.setVisibility(View.GONE);
        member_blank_view.setVisibility(View.GONE);
        my_twitter_background.setBackgroundResource(R.mipmap.my_twitter_background_no_member);
        break;
      case 1:
      case 2:
        member_get_gift.setVisibility(View.GONE);
        member_blank_view.setVisibility(View.VISIBLE);
        member_sign_update.setVisibility(View.VISIBLE);
        my_twitter_background.setBackgroundResource(R.mipmap.my_twitter_background_member);
        member_icon.setImageResource(R.mipmap.my_twitter_member);
        member_type.setText("私享会员");
        member_expire_date.setText(mExpireDate + "到期");
        mAutoPollRecyclerView.setVisibility(View.GONE);
        // A day count of n between 1 and 7 labels the first 9−n slots with n, n+1, … up to 8 and
        // hides the remaining slots; for n=3, slots 1–6 read 3 to 8 and slots 7 and 8 are hidden.
        // A count of 8 hides the whole sign row and shows a long toast, 0 skips this block, and
        // any other value only sets the signed icon.
        if (mSignDays != 0) {
          sign_icon1.setImageResource(R.mipmap.user_profile_signed);
          switch (mSignDays) {
            case 1:
              // The + 0 keeps integer addition ahead of the string join: mSignDays + 0 + "天" gives
              // "1天" for 1, where mSignDays + "" + 0 would give "10".
              sign_text1.setText(mSignDays + 0 + "天");
              sign_text2.setText(mSignDays + 1 + "天");
              sign_text3.setText(mSignDays + 2 + "天");
              sign_text4.setText(mSignDays + 3 + "天");
              sign_text5.setText(mSignDays + 4 + "天");
              sign_text6.setText(mSignDays + 5 + "天");
              sign_text7.setText(mSignDays + 6 + "天");
              sign_text8.setText(mSignDays + 7 + "天");
              break;
            case 2:
              sign_text1.setText(mSignDays + 0 + "天");
              sign_text2.setText(mSignDays + 1 + "天");
              sign_text3.setText(mSignDays + 2 + "天");
              sign_text4.setText(mSignDays + 3 + "天");
              sign_text5.setText(mSignDays + 4 + "天");
              sign_text6.setText(mSignDays + 5 + "天");
              sign_text7.setText(mSignDays + 6 + "天");
              sign8.setVisibility(View.INVISIBLE);
              break;
            case 3:
              sign_text1.setText(mSignDays + 0 + "天");
              sign_text2.setText(mSignDays + 1 + "天");
              sign_text3.setText(mSignDays + 2 + "天");
              sign_text4.setText(mSignDays + 3 + "天");
              sign_text5.setText(mSignDays + 4 + "天");
              sign_text6.setText(mSignDays + 5 + "天");
              sign7.setVisibility(View.INVISIBLE);
              sign8.setVisibility(View.INVISIBLE);
              break;
            case 4:
              sign_text1.setText(mSignDays + 0 + "天");
              sign_text2.setText(mSignDays + 1 + "天");
              sign_text3.setText(mSignDays + 2 + "天");
              sign_text4.setText(mSignDays + 3 + "天");
              sign_text5.setText(mSignDays + 4 + "天");
              sign6.setVisibility(View.INVISIBLE);
              sign7.setVisibility(View.INVISIBLE);
              sign8.setVisibility(View.INVISIBLE);
              break;
            case 5:
              sign_text1.setText(mSignDays + 0 + "天");
              sign_text2.setText(mSignDays + 1 + "天");
              sign_text3.setText(mSignDays + 2 + "天");
              sign_text4.setText(mSignDays + 3 + "天");
              sign5.setVisibility(View.INVISIBLE);
              sign6.setVisibility(View.INVISIBLE);
              sign7.setVisibility(View.INVISIBLE);
              sign8.setVisibility(View.INVISIBLE);
              break;
            case 6:
              sign_text1.setText(mSignDays + 0 + "天");
              sign_text2.setText(mSignDays + 1 + "天");
              sign_text3.setText(mSignDays + 2 + "天");
              sign4.setVisibility(View.INVISIBLE);
              sign5.setVisibility(View.INVISIBLE);
              sign6.setVisibility(View.INVISIBLE);
              sign7.setVisibility(View.INVISIBLE);
              sign8.setVisibility(View.INVISIBLE);
              break;
            case 7:
              sign_text1.setText(mSignDays + 0 + "天");
              sign_text2.setText(mSignDays + 1 + "天");
              sign3.setVisibility(View.INVISIBLE);
              sign4.setVisibility(View.INVISIBLE);
              sign5.setVisibility(View.INVISIBLE);
              sign6.setVisibility(View.INVISIBLE);
              sign7.setVisibility(View.INVISIBLE);
              sign8.setVisibility(View.INVISIBLE);
              break;
            case 8:
              member_sign.setVisibility(View.GONE);
              Toast.makeText(getActivity(), "你已打卡满8天，请联系客服返现9.9元", Toast.LENGTH_LONG).show();
              break;
          }
        }
        break;
      // Type 3 shows a fixed permanent-retention text in place of an expiry date and hides both
      // the sign-in panel and the member cards.
      case 3:
        member_get_gift.setVisibility(View.GONE);
        member_expire_date.setText("永久留存");
        member_sign_update.setVisibility(View.GONE);
        member_blank_view.setVisibility(View.GONE);
        mAutoPollRecyclerView.setVisibility(View.GONE);
        member_type.setText("私享会员");
        member_icon.setImageResource(R.mipmap.my_twitter_member);
        my_twitter_background.setBackgroundResource(R.mipmap.my_twitter_background_member_forever);
        break;
    }
  }

  /**
   * Shows an item's share bar only while the bottom of its row lies between 25% and 75% of the
   * screen height. With a 2000 px screen the band is 500–1500 px, so a row whose bottom is at 1600
   * px loses its bar. The adapter is told about a change only when the flag actually flips, which
   * keeps scroll callbacks from rebinding rows that did not change. position is the layout
   * position, header included, which matches the adapter position notifyItemChanged expects.
   */
  private void setShareView(UserTwitter item, View childAt, int position) {
    if (childAt == null || item == null) {
      return;
    }
    int screenHeight = DisplayUtils.sScreenHeight;
    int start = (int) (screenHeight * 0.25f);
    int end = (int) (screenHeight * 0.75f);
    int[] location = new int[2];
    childAt.getLocationOnScreen(location);
    int viewBottom = location[1] + childAt.getHeight();
    if (viewBottom < start || viewBottom > end) {
      if (item.isShowShareBar()) {
        item.setShowShareBar(false);
        mTwitterAdapter.notifyItemChanged(position);
      }
    } else {
      if (!item.isShowShareBar()) {
        item.setShowShareBar(true);
        mTwitterAdapter.notifyItemChanged(position);
      }
    }
  }

  /**
   * Signed in, the header is only filled after the network call in getUserInfo returns; signed
   * out, the empty state is drawn at once.
   */
  private void setUserInfo(@NonNull Context context) {
    String userId = UserUtils.getUserId();
    if (!TextUtils.isEmpty(userId)) {
      getUserInfo(userId);
    } else {
      setUserInfo(context, null);
    }
  }

  /**
   * A null profile shows the signed-out look: default avatar, hidden nickname, the add-signature
   * prompt with an arrow, and an emptied list. Otherwise the nickname falls back to the username
   * and then to an empty string. The arrow appears only while the description is empty.
   */
  private void setUserInfo(Context context, UserInfo userInfo) {
    if (null == userInfo) {
      iv_user_avatar.setImageResource(R.mipmap.ic_default_user_avatar);
      tv_user_nick_name.setText("");
      tv_user_nick_name.setVisibility(View.GONE);
      tv_user_intro.setText("添加签名");
      tv_user_intro.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_right_arrow, 0);
      mTwitterAdapter.setNewData(null);
    } else {
      ViewUtils.loadImage(context, iv_user_avatar, userInfo.getPhoto(), R.color.font_gray_light, R.mipmap.ic_default_user_avatar);
      String userNickName = "";
      if (!TextUtils.isEmpty(userInfo.getNickname())) {
        userNickName = userInfo.getNickname();
      } else if (!TextUtils.isEmpty(userInfo.getUsername())) {
        userNickName = userInfo.getUsername();
      }
      ViewUtils.setTextView(tv_user_nick_name, userNickName);
      tv_user_nick_name.setVisibility(View.VISIBLE);

      if (TextUtils.isEmpty(userInfo.getDescription())) {
        tv_user_intro.setText("添加签名");
        tv_user_intro.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_right_arrow, 0);
      } else {
        ViewUtils.setTextView(tv_user_intro, userInfo.getDescription());
        tv_user_intro.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
    }
  }

  /**
   * Offers camera or gallery; either path ends in compressImageFile and then updateUserAvatar.
   */
  public void onUserAvatarClick(final View v) {
    if (v == null) {
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
    builder.setTitle("选择头像").setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case 0:
            // 拍照
            takePicture(v.getContext());
            break;
          case 1:
            // 相册
            selectImage(v.getContext());
            break;
        }
      }
    });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Camera capture with request code 100; the captured file path goes straight to compression.
   */
  private void takePicture(final Context context) {
    Album.camera(context)
        .image()
        .requestCode(100)
        .onResult(new Action<String>() {
          @Override
          public void onAction(int requestCode, @NonNull String result) {
            compressImageFile(context, result);
          }
        })
        .start();
  }

  /**
   * Single-choice gallery picker with the in-picker camera turned off; only the first returned
   * file is used.
   */
  private void selectImage(final Context context) {
    Album.image(context)
        .singleChoice()
        .requestCode(200)
        .camera(false)
        .columnCount(2)
        .widget(Widget.newDarkBuilder(context).title("相册").build())
        .onResult(new Action<ArrayList<AlbumFile>>() {
          @Override
          public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
            AlbumFile albumFile = result.get(0);
            if (albumFile != null) {
              String imageFilePath = albumFile.getPath();
              compressImageFile(context, imageFilePath);
            }
          }
        })
        .start();
  }

  /**
   * Luban leaves images under 100 KB uncompressed. The progress dialog spans compression, and on
   * success a new one is opened by updateUserAvatar for the upload. An error only hides the
   * dialog, so the avatar is left unchanged.
   */
  private void compressImageFile(final Context context, String imageFilePath) {
    Luban.with(context)
        .load(imageFilePath)
        .ignoreBy(100)
        .setTargetDir("")
        .setCompressListener(new OnCompressListener() {
          @Override
          public void onStart() {
            showProgressDialog();
          }

          @Override
          public void onSuccess(File file) {
            hideProgressDialog();
            if (file != null) {
              String path = file.getPath();
              updateUserAvatar(UserUtils.getUserId(), path);
            }
          }

          @Override
          public void onError(Throwable e) {
            hideProgressDialog();
          }
        })
        .launch();
  }

  /**
   * The hint is the cached description, so the field starts empty and the old intro shows only as
   * a hint. Confirming sends whatever text was entered, including an empty string.
   */
  public void onUserIntroClick(View v) {
    if (v == null) {
      return;
    }
    String hint = "";
    UserInfo userInfo = UserUtils.getUserInfo();
    if (userInfo != null) {
      hint = userInfo.getDescription();
    }
    View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_input, null, false);

    final EditText editText = contentView.findViewById(R.id.et_input);
    editText.setHint(hint);

    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
    builder.setTitle("请输入新的个人介绍").setCancelable(false).setView(contentView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        String userIntro = editText.getText().toString();
        updateUserIntro(UserUtils.getUserId(), userIntro);
      }
    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    AlertDialog dialog = builder.create();
    dialog.show();
    // The button is only available after show(), so the colour is set after the dialog appears.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));

    // Opening the keyboard is posted 50 ms later so the dialog's EditText is laid out before the
    // keyboard is requested for it.
    editText.postDelayed(new Runnable() {
      @Override
      public void run() {
        ViewUtils.openSoftKeyboard(editText);
      }
    }, 50);
  }

  public void onUserCollectionClick(View v) {
    if (v == null) {
      return;
    }
    startActivity(new Intent(v.getContext(), UserFavouriteActivity.class));
  }

  /**
   * Only broadcasts a click event on the default EventBus; this fragment has no subscriber for it,
   * and a null view is not checked because it is never used.
   */
  public void onBecomeDujinManagerClick(View v) {
    EventBus.getDefault().post(new OnBecomeDujinManagerClickEvent());
  }

  /**
   * On success the new intro is written into the cached profile and the header without fetching
   * the profile again. The server's error_info text is shown as a toast when present, even on
   * success.
   */
  private void updateUserIntro(String userId, final String userIntro) {
    showProgressDialog();
    ApiServiceFactory.getUserApi().updateUserIntro(userId, userIntro).enqueue(new Callback<ApiResult<Void>>() {
      @Override
      public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
        hideProgressDialog();
        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
        if (ApiUtils.checkResult(result)) {
          String msg = result.getError_info();
          if (!TextUtils.isEmpty(msg)) {
            LibToast.show(msg);
          }
          UserInfo userInfo = UserUtils.getUserInfo();
          if (userInfo != null) {
            userInfo.setDescription(userIntro);
          }
          UserUtils.setUserInfo(userInfo);
          ViewUtils.setTextView(tv_user_intro, userIntro);
        }
      }

      @Override
      public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
        hideProgressDialog();
      }
    });
  }

  /**
   * A user switch triggers a refresh after 300 ms. The Handler binds to the main looper because
   * the subscriber runs on the MAIN thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(UserChangeEvent event) {
    if (event != null) {
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          refresh_layout.autoRefresh();
        }
      }, 300);
    }
  }

  /**
   * Calls setUserInfo(Context), which starts a new profile fetch when a user is signed in;
   * updateUserAvatar posts this event after it has already fetched, so an avatar change leads to
   * two profile requests.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(UserInfoChangeEvent event) {
    if (event == null) {
      return;
    }
    Context context = getContext();
    if (context != null) {
      setUserInfo(context);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RefreshMyTwitterEvent event) {
    if (event != null) {
      refresh_layout.autoRefresh();
    }
  }

  /**
   * Copies the server's fields into the cached UserUtils profile object rather than replacing it,
   * so fields this call does not touch are kept. Nothing happens when no profile is cached. Sign
   * days and VIP data are parsed into the membership fields before initUserInfo renders them, and
   * only then is the profile saved and the header redrawn.
   */
  private void getUserInfo(@NonNull final String userId) {
    ApiServiceFactory.getUserApi().getUserInfo(userId).enqueue(new Callback<ApiResult<UserInfo>>() {
      @Override
      public void onResponse(Call<ApiResult<UserInfo>> call, Response<ApiResult<UserInfo>> response) {
        ApiResult<UserInfo> result = ApiUtils.filterInvalidResponse(response);
        if (result != null && result.isRequestSuccess()) {
          UserInfo userInfo = result.getInfos();
          if (userInfo != null) {
            UserInfo uinfo = UserUtils.getUserInfo();
            if (uinfo != null) {
              uinfo.setNickname(userInfo.getNickname());
              uinfo.setPhoto(userInfo.getPhoto());
              uinfo.setUsername(userInfo.getUsername());
              uinfo.setDescription(userInfo.getDescription());
              uinfo.setVip_info(userInfo.getVip_info());
              uinfo.setSign_days(userInfo.getSign_days());
              // Sign days are parsed in their own try block. A missing or non-numeric value keeps
              // the previous count.
              try {
                mSignDays=Integer.parseInt(userInfo.getSign_days());
              } catch (NumberFormatException e) {
                e.printStackTrace();
              }
              try {
                VipInfo vipInfo = userInfo.getVip_info();
                if (vipInfo != null) {
                  // A null VipInfo keeps the previous type and date. A non-numeric vip_type throws
                  // before expire_date is read, leaving both fields unchanged.
                  mVipType = Integer.parseInt(vipInfo.getVip_type());
                  mExpireDate = vipInfo.getExpire_date();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              initUserInfo();
              UserUtils.setUserInfo(uinfo);
              Context context = getContext();
              if (context != null) {
                setUserInfo(context, uinfo);
              }
            }
          }
        }
      }

      @Override
      public void onFailure(Call<ApiResult<UserInfo>> call, Throwable t) {
        ApiUtils.showNetError();
      }
    });
  }

  /**
   * Uploads as a multipart request: the user id as a text/plain part and the compressed file under
   * the "photo" form field, always labelled image/png. On success it toasts the server's message,
   * reloads the profile and posts UserInfoChangeEvent for other screens and for this fragment's
   * own subscriber.
   */
  private void updateUserAvatar(String userId, String imageFilePath) {
    showProgressDialog();
    RequestBody userIdTypedFile = RequestBody.create(MediaType.parse("text/plain"), userId);
    File file = new File(imageFilePath);
    String format = "png";
    RequestBody photoFile = RequestBody.create(MediaType.parse("image/" + format), file);
    MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), photoFile);

    ApiServiceFactory.getUserApi().updateUserAvatar(userIdTypedFile, body).enqueue(new Callback<ApiResult<Void>>() {
      @Override
      public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
        hideProgressDialog();
        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
        if (ApiUtils.checkResult(result)) {
          ViewUtils.showToast(result.getError_info());
          getUserInfo(UserUtils.getUserId());
          EventBus.getDefault().post(new UserInfoChangeEvent());
        }
      }

      @Override
      public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
        hideProgressDialog();
      }
    });
  }

  public void onPublishTwitterClick(View v) {
    if (v == null) {
      return;
    }
    startActivity(new Intent(v.getContext(), PublishTwitterActivity.class));
  }

  /**
   * Failures are ignored, so the badges keep their previous counts.
   */
  private void getBundleMessageCount(String userId) {
    ApiServiceFactory.getMessageApi().getBundleMessageCount(userId).enqueue(new Callback<ApiResult<BundleMessageCount>>() {
      @Override
      public void onResponse(Call<ApiResult<BundleMessageCount>> call, Response<ApiResult<BundleMessageCount>> response) {
        ApiResult<BundleMessageCount> result = ApiUtils.filterInvalidResponse(response);
        if (ApiUtils.checkResult(result)) {
          BundleMessageCount info = result.getInfos();
          setMessageBadgeCount(info);
        }
      }

      @Override
      public void onFailure(Call<ApiResult<BundleMessageCount>> call, Throwable t) {

      }
    });
  }

  /**
   * Red badge with exact mode on, so large counts are shown in full; the padding, text size and
   * 10-unit offsets are passed with the true flag, which makes QBadgeView treat them as dp.
   */
  private QBadgeView buildBadge(Context context) {
    QBadgeView badgeView = new QBadgeView(context);
    badgeView
        .setBadgeBackgroundColor(context.getResources().getColor(R.color.red))
        .setShowShadow(false)
        .setExactMode(true)
        .setBadgePadding(4.0f, true)
        .setBadgeTextSize(12.0f, true)
        .setBadgeGravity(Gravity.END | Gravity.TOP)
        .setGravityOffset(10.0f, 10.0f, true);
    return badgeView;
  }

  /**
   * A null count, as used when signed out, sets both badges to 0.
   */
  private void setMessageBadgeCount(@Nullable BundleMessageCount messageCount) {
    mAtMineCountBadgeView.setBadgeNumber(messageCount == null ? 0 : messageCount.getMention());
    mLikeCountBadgeView.setBadgeNumber(messageCount == null ? 0 : messageCount.getComment_like());
  }

  /**
   * The matching badge is cleared only after the server accepts the request; a failure leaves it
   * as it was. The message type strings "mention" and "like" must match the checks in the
   * callback.
   */
  private void setMessageRead(String userId, final String messageType) {
    ApiServiceFactory.getMessageApi().setMessageRead(userId, messageType).enqueue(new Callback<ApiResult<Void>>() {
      @Override
      public void onResponse(Call<ApiResult<Void>> call, Response<ApiResult<Void>> response) {
        ApiResult<Void> result = ApiUtils.filterInvalidResponse(response);
        if (ApiUtils.checkResult(result)) {
          if ("mention".equals(messageType)) {
            mAtMineCountBadgeView.setBadgeNumber(0);
          }
          if ("like".equals(messageType)) {
            mLikeCountBadgeView.setBadgeNumber(0);
          }
        }
      }

      @Override
      public void onFailure(Call<ApiResult<Void>> call, Throwable t) {
      }
    });
  }

  /**
   * Serves both the first page and later pages. The refresh and load-more states are finished
   * before the result is checked, so the spinner stops on errors too. An empty endId replaces the
   * list, and a null page then empties it. A non-empty endId appends any returned items and passes
   * the page to finishLoadMoreWithNoMoreData, which sets the footer state from it.
   */
  private void getMyTwitter2(String userId, @Nullable final String endId) {
    ApiServiceFactory.getTwitterApi().getMyTwitter2(userId, endId).enqueue(new Callback<ApiResult<List<UserTwitter>>>() {
      @Override
      public void onResponse(Call<ApiResult<List<UserTwitter>>> call, Response<ApiResult<List<UserTwitter>>> response) {
        ViewUtils.finishRefreshLoadMore(refresh_layout);
        ApiResult<List<UserTwitter>> result = ApiUtils.filterInvalidResponse(response);
        if (ApiUtils.checkResult(result)) {
          List<UserTwitter> info = result.getInfos();
          if (TextUtils.isEmpty(endId)) {
            mTwitterAdapter.setNewData(info);
          } else {
            if (info != null) {
              mTwitterAdapter.addData(info);
            }
            ViewUtils.finishLoadMoreWithNoMoreData(info, refresh_layout);
          }
        }
      }

      @Override
      public void onFailure(Call<ApiResult<List<UserTwitter>>> call, Throwable t) {
        ViewUtils.finishRefreshLoadMore(refresh_layout);
      }
    });
  }
}
