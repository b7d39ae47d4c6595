package com.gardatia.appmaster.common.update;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.ui.activity.AppStoreSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the store settings' manual update check, against the version the server offers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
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

    /** Clicks the settings' update item and waits for the check's answer; returns the screen's dialog, if any. */
    private Dialog check() throws InterruptedException {
        AppStoreSettingActivity settings = Robolectric.buildActivity(AppStoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.option_update).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() == progress && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ShadowDialog.getLatestDialog() == progress ? null : ShadowDialog.getLatestDialog();
    }

    private static int installedVersion() throws Exception {
        return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.gardatia.appmaster", 0).versionCode;
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        server.setVersion("com.gardatia.appmaster", installedVersion() + 1, "9.0");
        Dialog offer = check();
        assertEquals("Faster store pages and fixes.",
                ((TextView) offer.findViewById(R.id.confirm_dialog_message)).getText().toString());
    }

    @Test
    public void theSameVersionIsTheLatest() throws Exception {
        server.setVersion("com.gardatia.appmaster", installedVersion(), "3.0.1");
        assertNull(check());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.already_latest_version),
                ShadowToast.getTextOfLatestToast());
    }
}
