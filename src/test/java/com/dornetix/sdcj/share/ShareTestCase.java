package com.dornetix.sdcj.share;

import com.dornetix.sdcj.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/**
 * The share tests: the server back at its seed, and ButterKnife's clicks on. ButterKnife drops a
 * click until a post of the last one re-enables clicks; a test that ends before that post runs
 * would leave every later click in this JVM dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShareTestCase {

    protected StubServer server;

    @Before
    public void seededServer() throws Exception {
        server = AppHost.server();
        server.reset();
        clicksOn();
    }

    @After
    public void clicksOn() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
