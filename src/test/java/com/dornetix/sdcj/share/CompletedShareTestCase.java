package com.dornetix.sdcj.share;

import com.dornetix.sdcj.AppHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The share tests whose share stand-in is made (by test code alone) to report a completed share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompletedShare.class)
public abstract class CompletedShareTestCase {

    protected StubServer server;

    @Before
    public void seededServer() throws Exception {
        server = AppHost.server();
        server.reset();
        CompletedShare.clear();
    }
}
