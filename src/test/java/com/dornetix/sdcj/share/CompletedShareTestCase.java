package com.dornetix.sdcj.share;

import org.junit.Before;
import org.robolectric.annotation.Config;

/** The share tests whose share stand-in is made (by test code alone) to report a completed share. */
@Config(shadows = CompletedShare.class)
public abstract class CompletedShareTestCase extends ShareTestCase {

    @Before
    public void noSharesYet() {
        CompletedShare.clear();
    }
}
