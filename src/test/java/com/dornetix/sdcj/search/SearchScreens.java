package com.dornetix.sdcj.search;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.ui.MainActivity.MainTab;

import java.util.ArrayList;
import java.util.List;

/** Steps the search tests share: the way into SearchActivity, typing a search, reading and tapping rows. */
final class SearchScreens {

    private SearchScreens() {
    }

    /** From the app's start: the MEDIA tab's search entry, which opens SearchActivity without a term. */
    static Activity openFromMedia() throws Exception {
        return openFromMedia(AppHost.launch());
    }

    static Activity openFromMedia(Activity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getTag() == MainTab.MEDIA) tabs.getTabAt(i).select();
        }
        AppHost.settle();
        main.findViewById(R.id.ll_search_entry).performClick();
        return AppHost.startNext(main);
    }

    /** Types the keywords into the search box and presses the keyboard's search key. */
    static void search(Activity search, String keywords) {
        EditText box = (EditText) search.findViewById(R.id.et_search_content);
        box.setText(keywords);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(view, texts);
        return texts;
    }

    /** The list of the result page the pager has selected (its pages lie side by side, a width apart). */
    static RecyclerView shownResults(Activity search) {
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) search.findViewById(R.id.search_fragment_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return (RecyclerView) page.findViewById(R.id.rv_news_search);
        }
        throw new AssertionError("no page shown");
    }

    /** The row of a list that shows the text, e.g. to click it or one of its views. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }
}
