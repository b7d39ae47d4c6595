package com.gardatia.appmaster.common.network;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.net.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 6: a feedback upload (the screen's HttpUtil.uploadLog) reaches the server and is stored. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUploadTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty(ApiUrls.SERVER_PROPERTY, server.url());
        AppState.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiUrls.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void feedbackReachesTheServer() {
        assertTrue(HttpUtil.uploadLog(RuntimeEnvironment.getApplication(), "me@example.org", "it crashes", null));
        StubServer.Upload up = server.received("/collector/feedback").get(0);
        assertEquals("it crashes", up.part("content"));
        assertEquals("me@example.org", up.part("contact"));
    }
}
