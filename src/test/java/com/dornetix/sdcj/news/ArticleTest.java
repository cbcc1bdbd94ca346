/*
 * Tests an article page end to end. It reads the title and badge counts, likes and favours as a
 * logged-in user, changes the font size, and shares. It then follows a link and goes back, and
 * uses a section deep link that returns to the main screen. Logged out, a like asks for login and
 * changes nothing. An ad row opens its own page, where Back walks the page's history before it
 * closes. Both page kinds are driven through the Robolectric shadow of the WebView inside
 * R.id.web_view. The static helpers open, innerWebView and web are shared with the other tests in
 * this package.
 */
package com.dornetix.sdcj.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.user.account.UserLoginActivity;
import com.dornetix.sdcj.ui.web.AdWebActivity;
import com.dornetix.sdcj.ui.web.NewsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;
import stubserver.SharedRoutes;

/** Reading an article (title, badges, like, favourite, font size, share, deep links, back) and an ad page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * The article that row 0 of 财经 opens. The seeded like and comment are attached to it.
     */
    private static final String URL = "news/101.html";

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
        // One like by another user and one comment make both badges start at 1.
        SharedRoutes.likes(AppHost.server(), URL).add("u2");
        NewsTab.storeComment("c1", URL, "降准利好");
    }

    @Test
    public void readLikeFavourFontShareLinksAndBack() throws Exception {
        NewsTab news = NewsTab.openLoggedIn();
        NewsWebActivity article = (NewsWebActivity) open(news, "财经", 0);
        assertEquals("央行宣布下调存款准备金率", ((TextView) article.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals(1, badge(article, "mCommentCountBadgeView"));
        assertEquals(1, badge(article, "mLikeCountBadgeView"));

        article.findViewById(R.id.iv_news_like).performClick();
        AppHost.settle();
        // The like raises the badge from the seeded 1 to 2 and marks the button's tag, and the
        // server now lists u1 among the likers.
        assertEquals(2, badge(article, "mLikeCountBadgeView"));
        assertEquals(true, article.findViewById(R.id.iv_news_like).getTag());
        assertTrue(SharedRoutes.likes(AppHost.server(), "u1", URL));

        article.findViewById(R.id.iv_news_favor).performClick();
        AppHost.settle();
        // Favouring is shown the same way, by a true tag on the button and a record for u1 on the
        // server.
        assertEquals(true, article.findViewById(R.id.iv_news_favor).getTag());
        assertTrue(SharedRoutes.favoured(AppHost.server(), "u1", URL));

        ShadowWebView web = web(article);
        // The page's deep link opens the font-size popup.
        web.getWebViewClient().shouldOverrideUrlLoading(null, "deep://setNewsDetailFontSize");
        PopupWindow fonts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        fonts.getContentView().findViewById(R.id.rb_font_large).performClick();
        fonts.getContentView().findViewById(R.id.tv_confirm_text_size).performClick();
        // Choosing "large" and confirming sets the WebView's text zoom to 110 and closes the
        // popup.
        assertEquals(110, innerWebView(article).getSettings().getTextZoom());
        assertFalse(fonts.isShowing());

        // the page's script hands over what to share once it has loaded
        web.getWebViewClient().onPageFinished(innerWebView(article), web.getLastLoadedUrl());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"title\":\"央行降准\",\"newsAbstract\":\"释放长期资金\"}");
        article.findViewById(R.id.tv_share).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        // The share menu is an AlertDialog list whose first entry is Wechat.
        assertEquals("Wechat", menu.getListView().getAdapter().getItem(0));

        // a link followed inside the page, then Back walks back before it closes the page
        followALink(web);
        article.onBackPressed();
        // Back returns to the earlier history entry rather than closing the page. With only the
        // two entries that followALink pushed, no further step back is left.
        assertFalse(article.isFinishing());
        assertFalse(innerWebView(article).canGoBack());

        // The section deep link closes the article, starts MainActivity and selects the tab of
        // section 3, which is 科技.
        web.getWebViewClient().shouldOverrideUrlLoading(null, "deep://forwardSection?params={\"section_id\":\"3\"}");
        AppHost.settle();
        assertTrue(article.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertEquals("科技", news.columns().getTabAt(news.columns().getSelectedTabPosition()).getText());
    }

    @Test
    public void likingLoggedOutAsksToLogIn() throws Exception {
        NewsTab news = NewsTab.open();
        Activity article = open(news, "财经", 0);
        article.findViewById(R.id.iv_news_like).performClick();
        AppHost.settle();
        // A logged-out like only starts the login screen. No praise request is sent and the badge
        // stays at the seeded 1.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppHost.server().requests.contains("POST /api/xmSendNewsPraise"));
        assertEquals(1, badge(article, "mLikeCountBadgeView"));
    }

    @Test
    public void anAdPageLoadsItsUrlAndWalksBack() throws Exception {
        NewsTab news = NewsTab.open();
        RecyclerView list = NewsTab.list(news.select("推荐"));
        // Row 1 of 推荐 is an ad, which is clicked through its ad view.
        NewsTab.row(list, 1).findViewById(R.id.list_item_ad).performClick();
        Activity ad = AppHost.startNext(news.main);
        assertEquals(AdWebActivity.class, ad.getClass());
        String adUrl = ApiServiceFactory.HOST + "ad/1.html";
        assertEquals(adUrl, web(ad).getLastLoadedUrl());
        // The ad page loads HOST plus the ad's path directly, without the URL-to-target lookup.
        assertFalse(AppHost.server().requests.contains("GET /api/xmGetNewsTargetByUrl"));

        followALink(web(ad));
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        assertFalse(innerWebView(ad).canGoBack());
        // The first Back only walks the history, and the second, with nothing left to go back to,
        // finishes the page.
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
    }

    /** Taps a row of a column and starts the article it asks for. */
    static Activity open(NewsTab news, String column, int row) throws InterruptedException {
        RecyclerView list = NewsTab.list(news.select(column));
        NewsTab.row(list, row).performClick();
        // The row click starts its activity from the main screen, so it is fetched from there.
        return AppHost.startNext(news.main);
    }

    static android.webkit.WebView innerWebView(Activity page) {
        // R.id.web_view is a container, and the real WebView is its first child.
        return (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.web_view)).getChildAt(0);
    }

    static ShadowWebView web(Activity page) {
        return shadowOf(innerWebView(page));
    }

    /** The page's history after a link inside it was followed. */
    private static void followALink(ShadowWebView web) {
        // Two entries, the current page and then the followed one, so exactly one Back step is
        // possible.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(ApiServiceFactory.HOST + "news/102.html");
    }

    /**
     * Reads the activity's private badge view by field name. The assertion fails if that view was
     * never created.
     */
    private static int badge(Activity article, String field) {
        QBadgeView badge = ReflectionHelpers.getField(article, field);
        assertNotNull(badge);
        return badge.getBadgeNumber();
    }
}
