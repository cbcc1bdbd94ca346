package com.dornetix.sdcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.dornetix.sdcj.ui.LauncherActivity;
import com.dornetix.sdcj.ui.MainActivity;
import com.dornetix.sdcj.ui.MainActivity.MainTab;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: LauncherActivity leads to MainActivity with the tabs that the server's switch turns on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void tabsFollowTheServerSwitch() throws Exception {
        // Both news and media switched on gives all four tabs, in this order, compared by their
        // MainTab tags.
        assertEquals(Arrays.asList(MainTab.NEWS, MainTab.TWITTER, MainTab.MEDIA, MainTab.MINE), startWith(true));
        // The second launch sees the switch turned off, leaving only TWITTER and MINE.
        assertEquals(Arrays.asList(MainTab.TWITTER, MainTab.MINE), startWith(false));
    }

    @Test
    public void skipTextLeavesTheSplash() throws Exception {
        AppHost.server();
        // The looper is not advanced here, so the 5 s countdown has not run out and only the tap
        // on the skip text can have started MainActivity.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.tv_skip_advertisement).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself, so back from MainActivity does not return to the splash.
        assertTrue(launcher.isFinishing());
    }

    private static List<Object> startWith(boolean newsAndMedia) throws Exception {
        JsonObject visible = AppHost.server().data().getAsJsonObject("DujinSwitch").getAsJsonObject("tab_visible");
        visible.addProperty("news", newsAndMedia);
        visible.addProperty("media", newsAndMedia);
        Activity activity = AppHost.launch();
        assertEquals(MainActivity.class, activity.getClass());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) shown.add(tabs.getTabAt(i).getTag());
        TabLayout.Tab selected = tabs.getTabAt(tabs.getSelectedTabPosition());
        // With either switch setting, TWITTER is the tab selected at start.
        assertEquals(MainTab.TWITTER, selected.getTag());
        // the start selects it; it does not spin as a tap on the selected tab does
        assertNull(selected.getCustomView().findViewById(R.id.iv_twitter_tab).getAnimation());
        return shown;
    }
}
