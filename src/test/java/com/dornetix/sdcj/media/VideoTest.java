package com.dornetix.sdcj.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.MainActivity.MainTab;
import com.dornetix.sdcj.ui.media.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The media tab from the app's start: sections and their lists, the video page, likes, comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.server().reset();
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
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("芯片产业的下一个十年", firstRowName(list));

        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(list, texts);
        assertTrue(texts.toString(), texts.contains("光伏组件出海记"));

        selectMediaTab(main);
        assertEquals(10, shownList(main).getAdapter().getItemCount());
        assertEquals("芯片产业的下一个十年", firstRowName(shownList(main)));
    }

    private static void selectMediaTab(Activity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (MainTab.MEDIA.equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        }
        AppHost.settle();
    }

    /** The list of the section shown in the media tab. */
    private static RecyclerView shownList(Activity main) {
        VideoFragment shown = shownSection(((FragmentActivity) main).getSupportFragmentManager().getFragments());
        return (RecyclerView) shown.getView().findViewById(R.id.recycler_view);
    }

    private static VideoFragment shownSection(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof VideoFragment && fragment.getUserVisibleHint()) return (VideoFragment) fragment;
            VideoFragment inside = shownSection(fragment.getChildFragmentManager().getFragments());
            if (inside != null) return inside;
        }
        return null;
    }

    private static String firstRowName(RecyclerView list) {
        View row = list.getLayoutManager().findViewByPosition(0);
        return ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString();
    }

    /** Scrolls the list to its last row, as a finger would, which loads the next page. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        AppHost.settle();
    }
}
