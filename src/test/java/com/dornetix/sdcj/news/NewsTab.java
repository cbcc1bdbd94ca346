package com.dornetix.sdcj.news;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.google.gson.JsonObject;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The news tab of a launched app, as the news tests drive it: its column tabs, pages and rows. */
final class NewsTab {

    final Activity main;

    private NewsTab(Activity main) {
        this.main = main;
    }

    /** Launches the app and taps the main NEWS tab (the first), which loads the columns. */
    static NewsTab open() throws Exception {
        Activity main = AppHost.launch();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        AppHost.settle();
        return new NewsTab(main);
    }

    /** Launches the app, logs in from the MINE tab and taps the NEWS tab. */
    static NewsTab openLoggedIn() throws Exception {
        Activity main = AppHost.launch();
        AppHost.logInFromMine(main);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        AppHost.settle();
        return new NewsTab(main);
    }

    TabLayout columns() {
        return (TabLayout) main.findViewById(R.id.main_news_tabs);
    }

    List<String> columnNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < columns().getTabCount(); i++) names.add(String.valueOf(columns().getTabAt(i).getText()));
        return names;
    }

    /** Taps a column tab by its name and lets its page load. */
    Fragment select(String name) {
        columns().getTabAt(columnNames().indexOf(name)).select();
        AppHost.settle();
        return page(name);
    }

    Fragment page(String name) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_news_viewpager);
        return (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, columnNames().indexOf(name));
    }

    static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_news_list);
    }

    /** The bound row of an adapter position, laid out first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets a finished refresh or load-more hide its header or footer, so the next one may start. */
    static void letRefreshEnd() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** A comment of 读者二号 (uid u2) stored on the server, as SharedRoutes stores one. */
    static void storeComment(String id, String target, String content) throws Exception {
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", id);
        comment.addProperty("target", target);
        comment.addProperty("parent_id", "");
        comment.addProperty("uid", "u2");
        comment.addProperty("nickname", "读者二号");
        comment.addProperty("photo", "");
        comment.addProperty("content", content);
        comment.addProperty("time_stamp", "1767316000");
        comment.addProperty("order", 1);
        AppHost.server().data().getAsJsonArray("comments").add(comment);
    }
}
