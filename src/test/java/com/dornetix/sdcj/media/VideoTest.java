package com.dornetix.sdcj.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.media.CoverVideoPlayer;
import com.dornetix.sdcj.adapter.media.VideoParallaxRecyclerAdapter;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.ui.MainActivity.MainTab;
import com.dornetix.sdcj.ui.media.RelatedVideoFragment;
import com.dornetix.sdcj.ui.media.VideoActivity;
import com.dornetix.sdcj.ui.media.VideoCommentFragment;
import com.dornetix.sdcj.ui.media.VideoFragment;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.SharedRoutes;

/** The media tab from the app's start: sections and their lists, the video page, likes, comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void seededServer() throws Exception {
        // The tests change likes, comments, favourites and even the users array, so each one
        // starts again from the seed.
        AppHost.resetServer();
    }

    /** Seeded: sections 财经视频 and 科技视频 (current), 12 videos in 科技视频, pages of 10. */
    @Test
    public void sectionsListPageAndReloadOnReselect() throws Exception {
        Activity main = AppHost.launch();
        selectMediaTab(main);

        TabLayout sections = (TabLayout) main.findViewById(R.id.tab_layout);
        assertEquals(2, sections.getTabCount());
        assertEquals("财经视频", sections.getTabAt(0).getText().toString());
        assertEquals("科技视频", sections.getTabAt(sections.getSelectedTabPosition()).getText().toString());
        RecyclerView list = shownList(main);
        // Only the first page of 10 of the 12 seeded videos is loaded at first.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("芯片产业的下一个十年", rowName(list, 0));

        // Laying out row 9, the last one loaded, makes the list ask for the next page; the settle
        // that follows lets the answer arrive.
        rowAt(list, 9);
        AppHost.settle();
        // 10 from page one plus the remaining 2 from page two.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("光伏组件出海记", rowName(list, 11));
        AppHost.settle();
        // A further settle leaves 12, so reaching the end does not load past the last page or add
        // the same rows twice.
        assertEquals(12, list.getAdapter().getItemCount());

        // Selecting the media tab again while it is already shown reloads the section from page
        // one, so the count drops from 12 back to 10.
        selectMediaTab(main);
        assertEquals(10, shownList(main).getAdapter().getItemCount());
        assertEquals("芯片产业的下一个十年", rowName(shownList(main), 0));
    }

    /** From the list to the video page: the player in its full window, back, related videos, the end panel. */
    @Test
    public void videoPageWithRelatedVideosAndEndPanel() throws Exception {
        Activity main = AppHost.launch();
        selectMediaTab(main);
        Activity page = openRow(main, 0);

        assertEquals(VideoActivity.class, page.getClass());
        assertEquals("芯片产业的下一个十年", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        CoverVideoPlayer inline = (CoverVideoPlayer) page.findViewById(R.id.video_item_player);
        // Opening the page puts the player into a full window straight away, carrying the same
        // title.
        CoverVideoPlayer full = (CoverVideoPlayer) inline.getFullWindowPlayer();
        assertEquals("芯片产业的下一个十年", full.getTitleTextView().getText().toString());
        assertTrue(full.isShown());

        // The first back press only leaves the full window: the full player is detached and the
        // page stays open.
        page.onBackPressed();
        assertNull(inline.getFullWindowPlayer());
        assertNull(full.getParent());
        assertFalse(page.isFinishing());

        RecyclerView related = (RecyclerView) AppHost.fragment(page, RelatedVideoFragment.class).getView()
                .findViewById(R.id.recycler_view);
        // The related list of the first video holds 6 entries in the seed.
        assertEquals(6, related.getAdapter().getItemCount());
        assertEquals("新能源车的电池之争", rowName(related, 0));
        assertEquals("人工智能走进工厂", rowName(related, 1));
        // Tapping a related cover plays that video in the same inline player instead of opening
        // another page.
        rowAt(related, 1).findViewById(R.id.ll_video_cover).performClick();
        AppHost.settle();
        assertEquals("人工智能走进工厂", inline.getTitleTextView().getText().toString());

        // Simulates the end of playback, which shows the end panel with its next button.
        inline.onAutoCompletion();
        View endPanel = inline.findViewById(R.id.video_complete_parent);
        assertTrue(endPanel.isShown());
        inline.findViewById(R.id.tv_video_next).performClick();
        // The next video takes over the inline player and the end panel hides again.
        assertEquals("卫星互联网的商业化", inline.getTitleTextView().getText().toString());
        assertFalse(endPanel.isShown());
    }

    /** Like and favourite ask for a login first; both reach the server and the list row that opened the page. */
    @Test
    public void likeAndFavouriteAfterLogin() throws Exception {
        Activity main = AppHost.launch();
        selectMediaTab(main);
        Activity page = openRow(main, 0);
        TextView like = (TextView) page.findViewById(R.id.tv_video_like);
        ImageView favour = (ImageView) page.findViewById(R.id.iv_video_favor);

        // Logged out, the like tap starts UserLoginActivity instead of liking.
        like.performClick();
        Activity login = AppHost.startNext(page);
        assertEquals(UserLoginActivity.class, login.getClass());
        AppHost.logIn(login);
        // After logging in, the same tap sends the like.
        like.performClick();
        AppHost.settle();
        assertEquals("1", like.getText().toString());
        assertEquals(page.getResources().getColor(R.color.red), like.getCurrentTextColor());
        assertEquals("[\"u1\"]", SharedRoutes.likes(AppHost.server(), "101").toString());

        favour.performClick();
        AppHost.settle();
        assertEquals(R.mipmap.ic_news_favorite_true, shadowOf(favour.getDrawable()).getCreatedFromResId());
        // Favourites are stored under a typed key, here "video:101".
        assertTrue(AppHost.server().data().getAsJsonArray("favourites").toString().contains("video:101"));
        // The row object in the main list is updated too, so its like count and favourite flag
        // match the page.
        VideoInfo row = ((VideoParallaxRecyclerAdapter) shownList(main).getAdapter()).getItem(0);
        assertTrue(row.isPraise_status() && row.isIs_favorite());
        assertEquals(1, row.getPraise_number());

        like.performClick();
        AppHost.settle();
        // At zero likes the count text is empty rather than "0", and the server list and the row's
        // count drop back as well.
        assertEquals("", like.getText().toString());
        assertEquals("[]", SharedRoutes.likes(AppHost.server(), "101").toString());
        assertEquals(0, row.getPraise_number());

        page.finish();
        // A newly opened page reads the favourite state back, so the filled icon shows again.
        ImageView favourOnReopen = (ImageView) openRow(main, 0).findViewById(R.id.iv_video_favor);
        assertEquals(R.mipmap.ic_news_favorite_true, shadowOf(favourOnReopen.getDrawable()).getCreatedFromResId());
    }

    /** Comments on the video page: an empty one is not sent; post, reply and like are stored and listed back. */
    @Test
    public void commentReplyAndLikeAComment() throws Exception {
        Activity page = commentsOfFirstVideoLoggedIn();
        View bottomBar = page.findViewById(R.id.ll_bottom_bar);
        assertTrue(bottomBar.isShown());

        bottomBar.performClick();
        // An empty text is not sent: the popup stays open and no comment is stored.
        PopupWindow input = send(null, "");
        assertTrue(input.isShowing());
        assertEquals(0, AppHost.server().data().getAsJsonArray("comments").size());
        // The same popup is reused for the real comment.
        send(input, "测试评论");
        RecyclerView comments = (RecyclerView) AppHost.fragment(page, VideoCommentFragment.class).getView()
                .findViewById(R.id.recycler_view);
        View row = rowAt(comments, 0);
        assertEquals("测试评论", ((TextView) row.findViewById(R.id.tv_news_comment_content)).getText().toString());
        // The nickname shown is the seeded account's.
        assertEquals("读者一号", ((TextView) row.findViewById(R.id.tv_news_comment_user_nick_name)).getText().toString());

        // The reply link opens a new popup; send(null, …) picks the latest one shown.
        row.findViewById(R.id.tv_reply_to).performClick();
        send(null, "回复一");
        RecyclerView replies = (RecyclerView) rowAt(comments, 0).findViewById(R.id.recycler_view);
        // A reply is shown as nickname, a full-width colon and the reply text.
        assertEquals("读者一号：回复一", ((TextView) rowAt(replies, 0).findViewById(R.id.tv_reply)).getText().toString());

        // Liking a comment is stored under "comment:" plus the comment id, here c1.
        rowAt(comments, 0).findViewById(R.id.tv_news_comment_praise_count).performClick();
        AppHost.settle();
        // The row is looked up again after the settle, since the list may have rebound it.
        TextView praise = (TextView) rowAt(comments, 0).findViewById(R.id.tv_news_comment_praise_count);
        assertEquals("1", praise.getText().toString());
        assertEquals(page.getResources().getColor(R.color.red), praise.getCurrentTextColor());
        assertEquals("[\"u1\"]", SharedRoutes.likes(AppHost.server(), "comment:c1").toString());
    }

    /** The server's refusals: a blank comment is shown as its message; an expired login logs out. */
    @Test
    public void blankCommentRefusedAndExpiredLoginLogsOut() throws Exception {
        Activity page = commentsOfFirstVideoLoggedIn();

        page.findViewById(R.id.ll_bottom_bar).performClick();
        AppHost.settle();
        // Three spaces are sent to the server, which refuses them; its message is shown as a toast
        // and nothing is stored.
        send(null, "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHost.server().data().getAsJsonArray("comments").size());

        AppHost.server().data().getAsJsonArray("users").remove(0);
        page.findViewById(R.id.tv_video_like).performClick();
        AppHost.settle();
        // The refused like starts UserLoginActivity through the application context, not through
        // the page.
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The like is not applied, either on screen or on the server.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_video_like)).getText().toString());
        assertEquals(0, SharedRoutes.likes(AppHost.server(), "101").size());
    }

    /** Logs in from MINE, opens the first video of the media tab and shows its comment tab. */
    private static Activity commentsOfFirstVideoLoggedIn() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        selectMediaTab(main);
        Activity page = openRow(main, 0);
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.settle();
        return page;
    }

    /** Types into the comment popup (the one shown last when null) and taps send; returns the popup. */
    private static PopupWindow send(PopupWindow popup, String text) {
        // With null, the popup shown last in the whole app is used.
        PopupWindow input = popup != null ? popup
                : shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_comment)).setText(text);
        input.getContentView().findViewById(R.id.tv_send_comment).performClick();
        AppHost.settle();
        return input;
    }

    /** Taps the cover of a row of the shown video list and returns the video page it opens. */
    private static Activity openRow(Activity main, int position) {
        // findViewByPosition returns a view only if the row is currently laid out, so position
        // must be on screen.
        shownList(main).getLayoutManager().findViewByPosition(position).findViewById(R.id.ll_video_cover).performClick();
        return AppHost.startNext(main);
    }

    private static void selectMediaTab(Activity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Matched by tag rather than by index, since the media tab's position depends on the
            // server's tab switch.
            if (MainTab.MEDIA.equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        }
        AppHost.settle();
    }

    /** The list of the section shown in the media tab. */
    private static RecyclerView shownList(Activity main) {
        // Returns null when no visible section is found, and getView() then throws.
        VideoFragment shown = shownSection(((FragmentActivity) main).getSupportFragmentManager().getFragments());
        return (RecyclerView) shown.getView().findViewById(R.id.recycler_view);
    }

    private static VideoFragment shownSection(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Section fragments sit in child fragment managers. The search is depth-first, and the
            // section shown is the one whose user-visible hint is set.
            if (fragment instanceof VideoFragment && fragment.getUserVisibleHint()) return (VideoFragment) fragment;
            VideoFragment inside = shownSection(fragment.getChildFragmentManager().getFragments());
            if (inside != null) return inside;
        }
        return null;
    }

    /** The name shown on a row, scrolled into view. */
    private static String rowName(RecyclerView list, int position) {
        return ((TextView) rowAt(list, position).findViewById(R.id.tv_video_name)).getText().toString();
    }

    /** Scrolls a row into view, as a finger would (at the end of a list this loads the next page). */
    private static View rowAt(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; measuring and laying out at the current size
        // right here makes the row view exist before findViewByPosition.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }
}
