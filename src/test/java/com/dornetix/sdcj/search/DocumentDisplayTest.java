/*
 * Robolectric tests of opening a report result from search. The report's document must be
 * downloaded into the activity's cache directory under its file name and shown by the reader in
 * tbsParent. The first test opens the same report twice and checks that the server served the file
 * only once. The second test adds a report with a relative doc_url and points another report at a
 * file the server lacks. It checks that the first document opens, while the second leaves no
 * cached file and an empty reader but still shows its title.
 */
package com.dornetix.sdcj.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornetix.sdcj.AppHost;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.ui.search.DocumentDisplayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/** A report result opens its document, downloaded from the server once, cached and shown by the reader. */
@RunWith(RobolectricTestRunner.class)
public class DocumentDisplayTest {

    @Before
    public void seededServer() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void aReportOpensItsDocumentFromTheCacheOnceDownloaded() throws Exception {
        Activity search = SearchScreens.openFromMedia();
        RecyclerView reports = reports(search);

        // Opens the same report twice. The download count must stay at 1 on both passes, so the
        // second open is served from the cache.
        for (int open = 1; open <= 2; open++) {
            SearchScreens.row(reports, "钠电池产业链研究报告").performClick();
            Activity document = AppHost.startNext(search);
            assertEquals(DocumentDisplayActivity.class, document.getClass());
            assertEquals("钠电池产业链研究报告", ((TextView) document.findViewById(R.id.header_title)).getText().toString());
            // The cached file takes its name from the last segment of the doc_url, for example
            // docs/r1.pdf becomes r1.pdf.
            assertTrue(new File(document.getCacheDir(), "r1.pdf").isFile());
            assertTrue(SearchScreens.texts(document.findViewById(R.id.tbsParent)).contains("r1.pdf"));
            assertEquals(1, Collections.frequency(AppHost.server().requests, "GET /docs/r1.pdf"));
        }
    }

    @Test
    public void aReportAddedToTheStateOpensItsDocumentAndOneTheServerLacksShowsNothing() throws Exception {
        // The reports are the server's search_items entry "6". The test appends a copy of the
        // first report with its own title and a relative doc_url, docs/r3.pdf.
        JsonArray stored = AppHost.server().data().getAsJsonObject("search_items").getAsJsonArray("6");
        JsonObject added = stored.get(0).getAsJsonObject().deepCopy();
        added.addProperty("title", "钠电池储能成本测算");
        added.addProperty("doc_url", "docs/r3.pdf");
        stored.add(added);
        // Gives the second report an absolute url, HOST joined to docs/missing.pdf, which is a
        // file the server does not have.
        stored.get(1).getAsJsonObject().addProperty("doc_url", ApiServiceFactory.HOST + "docs/missing.pdf");
        Activity search = SearchScreens.openFromMedia();
        RecyclerView reports = reports(search);

        SearchScreens.row(reports, "钠电池储能成本测算").performClick();
        Activity document = AppHost.startNext(search);
        assertTrue(new File(document.getCacheDir(), "r3.pdf").isFile());
        assertTrue(SearchScreens.texts(document.findViewById(R.id.tbsParent)).contains("r3.pdf"));

        SearchScreens.row(reports, "储能与钠电池年度展望").performClick();
        document = AppHost.startNext(search);
        assertEquals("储能与钠电池年度展望", ((TextView) document.findViewById(R.id.header_title)).getText().toString());
        // Even when the download fails, the header still shows the title, but no cached file is
        // left and the reader shows no text.
        assertFalse(new File(document.getCacheDir(), "missing.pdf").exists());
        assertEquals(Collections.emptyList(), SearchScreens.texts(document.findViewById(R.id.tbsParent)));
    }

    /** Searches a keyword with reports and selects the reports tab. */
    private static RecyclerView reports(Activity search) {
        SearchScreens.search(search, "钠电池");
        TabLayout tabs = (TabLayout) search.findViewById(R.id.search_tabs);
        // The tab at index 5 must be 研报 before it is selected, so a change in tab order fails here
        // rather than later.
        assertEquals("研报", tabs.getTabAt(5).getText().toString());
        tabs.getTabAt(5).select();
        AppHost.settle();
        return SearchScreens.shownResults(search);
    }
}
