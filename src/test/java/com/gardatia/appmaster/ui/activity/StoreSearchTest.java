package com.gardatia.appmaster.ui.activity;

import android.os.Looper;

import com.gardatia.appmaster.common.history.SearchHistory;
import com.gardatia.appmaster.net.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: a store search against the replacement server lists the matching apps and keeps the word. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty(ApiUrls.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiUrls.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void aSearchListsTheMatchingAppAndIsKept() throws Exception {
        AppStoreSearchActivity activity = Robolectric.buildActivity(AppStoreSearchActivity.class).setup().get();
        activity.search("notes", 0, 10);
        for (int i = 0; i < 200 && activity.resultItems.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, activity.resultItems.size());
        assertTrue(SearchHistory.getAll().toString(), SearchHistory.getAll().toString().contains("notes"));
    }
}
