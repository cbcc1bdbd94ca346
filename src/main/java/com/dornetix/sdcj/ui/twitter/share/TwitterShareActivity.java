/*
 * Lets the user pick one of three share layouts for a post and then open a comment dialog for it.
 * The Twitter, list position, share platform and collect flag arrive as intent extras. initData
 * reads them once, and they are passed unchanged to whichever share fragment the pager builds. The
 * pager and the radio group mirror each other: swiping checks the matching button, and checking a
 * button moves the pager. The send button maps the current page to a TwitterShareEvent view type
 * and shows TwitterCommentDialogFragment with that type.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.event.TwitterShareEvent;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.ui.news.hybrid.BlockNewsDialogFragment;

/**
 * 数宅观点分享选择界面
 */
public class TwitterShareActivity extends BaseFragmentActivity {

    /**
     * Falls back to -1 when the caller supplies no position.
     */
    private int mTwitterPosition = -1;

    @BindView(R.id.twitter_share_view_pager)
    ViewPager twitter_share_view_pager;

    @BindView(R.id.rg_twitter_share)
    RadioGroup rg_twitter_share;

    @BindView(R.id.btn_twitter_share_preview_1)
    RadioButton btn_twitter_share_preview_1;

    @BindView(R.id.btn_twitter_share_preview_2)
    RadioButton btn_twitter_share_preview_2;

    @BindView(R.id.btn_twitter_share_preview_3)
    RadioButton btn_twitter_share_preview_3;

    private Twitter mTwitter;

    private String mSharePlatform;

    /**
     * 是否需要收藏分享的数宅观点
     */
    private boolean mNeedCollectTwitter = true;

    @Override
    public int getLayoutId() {
        return R.layout.twitter_share_activity;
    }

    @Override
    public void onLayoutCreated() {
        setTitle("分享观点");
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra leaves mTwitter null, and the fragments then receive null.
        mTwitter = (Twitter) intent.getSerializableExtra("EXTRA_TWITTER_SHARE");
        mTwitterPosition = intent.getIntExtra("EXTRA_TWITTER_POSITION", -1);
        mSharePlatform = intent.getStringExtra("EXTRA_TWITTER_SHARE_PLATFORM");
        // The keys and defaults here must match both startActivity overloads.
        mNeedCollectTwitter = intent.getBooleanExtra("EXTRA_NEED_COLLECT_TWITTER", true);
    }

    /** 跳转数宅观点分享界面 */
    public static void startActivity(@NonNull Context context, Twitter twitter, int twitterPos, @Nullable String sharePlatform) {
        // Identical to the five-argument overload except that the collect flag is omitted, so
        // initData falls back to true for it.
        Intent intent = new Intent(context, TwitterShareActivity.class);
        intent.putExtra("EXTRA_TWITTER_SHARE", twitter);
        intent.putExtra("EXTRA_TWITTER_POSITION", twitterPos);
        intent.putExtra("EXTRA_TWITTER_SHARE_PLATFORM", sharePlatform);
        context.startActivity(intent);
    }

    /** 跳转数宅观点分享界面 */
    public static void startActivity(@NonNull Context context, Twitter twitter, int twitterPos, @Nullable String sharePlatform, boolean needCollectTwitter) {
        Intent intent = new Intent(context, TwitterShareActivity.class);
        intent.putExtra("EXTRA_TWITTER_SHARE", twitter);
        intent.putExtra("EXTRA_TWITTER_POSITION", twitterPos);
        intent.putExtra("EXTRA_TWITTER_SHARE_PLATFORM", sharePlatform);
        intent.putExtra("EXTRA_NEED_COLLECT_TWITTER", needCollectTwitter);
        context.startActivity(intent);
    }

    private void initView() {
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTwitter, mTwitterPosition);
        twitter_share_view_pager.setAdapter(pagerAdapter);
        twitter_share_view_pager.setCurrentItem(0);
        // Keeps all three pages alive (limit 3 - 1 = 2), so switching layouts does not rebuild
        // fragments.
        twitter_share_view_pager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

        twitter_share_view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Enables mSwipeBackHelper's swipe-back only while page 0 is showing.
                mSwipeBackHelper.setSwipeBackEnable(position == 0);

                switch (position) {
                    case 0:
                        // Checking a button fires the group listener, which calls setCurrentItem
                        // with the page already shown; that does not select it again, so the two
                        // listeners stop after one round.
                        btn_twitter_share_preview_1.setChecked(true);
                        break;
                    case 1:
                        btn_twitter_share_preview_2.setChecked(true);
                        break;
                    case 2:
                        btn_twitter_share_preview_3.setChecked(true);
                        break;
                }
            }
        });

        // Checked before the group listener is attached, so this initial check does not move the
        // pager.
        btn_twitter_share_preview_1.setChecked(true);
        rg_twitter_share.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_twitter_share_preview_1:
                        twitter_share_view_pager.setCurrentItem(0);
                        break;
                    case R.id.btn_twitter_share_preview_2:
                        twitter_share_view_pager.setCurrentItem(1);
                        break;
                    case R.id.btn_twitter_share_preview_3:
                        twitter_share_view_pager.setCurrentItem(2);
                        break;
                }

            }
        });
    }

    /**
     * 显示数宅观点分享评论Dialog
     * @param type 当前选择的观点绘制的类型1、2、3
     */
    private void showShareCommentDialog(int type) {
        // The fade transition is set on a fresh transaction, which show adds the dialog to and
        // commits.
        TwitterCommentDialogFragment dialogFragment = TwitterCommentDialogFragment.newInstance(type);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialogFragment.show(ft, BlockNewsDialogFragment.class.getSimpleName());
    }

    @OnClick(R.id.iv_send_twitter_share)
    public void onSendTwitterShareClick(View view) {
        if (view != null) {
                // Pages 0, 1 and 2 map to VIEW_TYPE_1, VIEW_TYPE_2 and VIEW_TYPE_3; any other
                // index keeps VIEW_TYPE_1 from the initial value.
                int position = twitter_share_view_pager.getCurrentItem();
                int type = TwitterShareEvent.VIEW_TYPE_1;
                switch (position) {
                    case 0:
                        type = TwitterShareEvent.VIEW_TYPE_1;
                        break;
                    case 1:
                        type = TwitterShareEvent.VIEW_TYPE_2;
                        break;
                    case 2:
                        type = TwitterShareEvent.VIEW_TYPE_3;
                        break;
                }
                showShareCommentDialog(type);
        }
    }

    /**
     * An inner class, so getItem can read the activity's mSharePlatform and mNeedCollectTwitter
     * directly while the post and position come through the constructor.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private int twitterPosition = -1;
        private Twitter twitter;

        public MyPagerAdapter(FragmentManager fm, Twitter twitter, int twitterPosition) {
            super(fm);
            this.twitter = twitter;
            this.twitterPosition = twitterPosition;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = TwitterShareFragment1.newInstance(twitter, twitterPosition, mSharePlatform, mNeedCollectTwitter);
                    break;
                case 1:
                    fragment = TwitterShareFragment2.newInstance(twitter, twitterPosition, mSharePlatform, mNeedCollectTwitter);
                    break;
                case 2:
                    fragment = TwitterShareFragment3.newInstance(twitter, twitterPosition, mSharePlatform, mNeedCollectTwitter);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three getItem cases and the three radio buttons.
            return 3;
        }
    }
}
