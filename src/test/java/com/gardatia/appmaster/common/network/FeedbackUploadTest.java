package com.gardatia.appmaster.common.network;

import android.os.Looper;
import android.widget.EditText;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.AppStoreSettingFeedBackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feedback upload (the screen's HttpUtil.uploadLog) reaches the server and is stored; the screen refuses one without content. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUploadTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    @Test
    public void feedbackReachesTheServer() {
        assertTrue(HttpUtil.uploadLog(RuntimeEnvironment.getApplication(), "me@example.org", "it crashes", null));
        StubServer.Upload up = setup.server.received("/collector/feedback").get(0);
        assertEquals("it crashes", up.part("content"));
        assertEquals("me@example.org", up.part("contact"));
    }

    @Test
    public void feedbackWithoutContentIsRefusedByTheScreen() throws Exception {
        AppStoreSettingFeedBackActivity screen = Robolectric.buildActivity(AppStoreSettingFeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_title)).setText("me@example.org");
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("   ");
        screen.findViewById(R.id.base_information_commit).performClick();
        Thread.sleep(500); // an upload, were one started, would be on its way
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(setup.server.received("/collector/feedback").isEmpty());
    }
}
