package com.dornetix.sdcj.share;

import com.dornetix.sdcj.AppHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The share tests: the server back at its seed, and ButterKnife's clicks on (AppHost.resetServer). */
@RunWith(RobolectricTestRunner.class)
public abstract class ShareTestCase {

    protected StubServer server;

    @Before
    public void seededServer() throws Exception {
        server = AppHost.resetServer();
    }
}
