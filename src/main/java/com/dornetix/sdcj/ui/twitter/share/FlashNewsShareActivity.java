/*
 * Hosts the flash-news share screen by loading the share fragment into the layout's
 * twitter_share_fragment container. The news item, its list position and the chosen platform
 * arrive as intent extras, and initView passes them on to the fragment unchanged. The send icon
 * does not share anything itself; it posts a FlashNewsShareEvent over the default EventBus, and
 * the fragment captures and shares its card in response. The activity closes itself whenever it is
 * paused.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.event.FlashNewsShareEvent;
import com.dornetix.sdcj.bean.news.ListFlashNews;

import org.greenrobot.eventbus.EventBus;

public class FlashNewsShareActivity extends AppCompatActivity {

    @BindView(R.id.iv_send_twitter_share)
    ImageView iv_send_twitter_share;

    private ListFlashNews mFlashNews;
    /**
     * -1 marks "no position" when the caller's intent carries none.
     */
    private int mFlashNewsPosition = -1;
    private String mSharePlatform;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_news_share_activity);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // These extra keys must stay identical to the ones written in startActivity and to the
        // argument keys used by FlashNewsShareFragment.newInstance, or the fragment receives nulls
        // and defaults.
        mFlashNews = (ListFlashNews) intent.getSerializableExtra("EXTRA_FLASH_NEWS_SHARE");
        mFlashNewsPosition = intent.getIntExtra("EXTRA_FLASH_NEWS_POSITION", -1);
        mSharePlatform = intent.getStringExtra("EXTRA_FLASH_NEWS_SHARE_PLATEFORM");
    }

    /**
     * Use this instead of building the intent by hand, so the extra keys match what initData
     * reads; a null platform is stored and handed on as null.
     */
    public static void startActivity(@NonNull Context context, ListFlashNews flashNews, int position,
            @Nullable String sharePlateform) {
        Intent intent = new Intent(context, FlashNewsShareActivity.class);
        intent.putExtra("EXTRA_FLASH_NEWS_SHARE", flashNews);
        intent.putExtra("EXTRA_FLASH_NEWS_POSITION", position);
        intent.putExtra("EXTRA_FLASH_NEWS_SHARE_PLATEFORM", sharePlateform);
        context.startActivity(intent);
    }

    /**
     * Uses replace rather than add, so a recreated activity holds one share fragment in the
     * container, not a stacked copy.
     */
    private void initView() {
        Fragment fragment = FlashNewsShareFragment.newInstance(
                mFlashNews, mFlashNewsPosition, mSharePlatform);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.twitter_share_fragment, fragment)
                .commit();
    }

    @OnClick(R.id.iv_send_twitter_share)
    public void onSendTwitterShareClick(View view) {
        // The event carries no data; the fragment already holds the news item and platform from
        // its own arguments.
        if (view != null) {
            EventBus.getDefault().post(new FlashNewsShareEvent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen finishes as soon as it leaves the foreground, so it is never resumed with a
        // stale card.
        finish();
    }
}
