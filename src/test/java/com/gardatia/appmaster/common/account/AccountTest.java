package com.gardatia.appmaster.common.account;

import android.os.Looper;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: a first start registers the device, and a registered device logs in; the token is saved. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final ServerSetup setup = new ServerSetup(false);

    /** Reports until the token is saved: a report that the start-up tasks have in flight makes reportNow wait. */
    private String waitForToken() throws InterruptedException {
        for (int i = 0; i < 400 && DefaultPrefs.getString("TASK_UUID_123", "").isEmpty(); i++) {
            if (i % 40 == 0) AccountManager.getInstance().reportNow();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return DefaultPrefs.getString("TASK_UUID_123", "");
    }

    @Test
    public void firstStartRegistersAndSavesTheToken() throws Exception {
        String token = waitForToken();
        assertEquals(setup.server.tokenOf(DefaultPrefs.getString("USERID_KEY", "")), token);
        List<String> paths = new ArrayList<>();
        for (StubServer.Call call : setup.server.calls()) paths.add(call.path); // the start-up tasks call too
        assertTrue(paths.toString(), paths.contains("/device/register") && !paths.contains("/auth/login"));
    }

    @Test
    public void aRegisteredDeviceLogsIn() throws Exception {
        setup.server.registerDevice(AccountManager.getInstance().getDeviceId(RuntimeEnvironment.getApplication()));
        String token = waitForToken();
        assertEquals(setup.server.tokenOf(DefaultPrefs.getString("USERID_KEY", "")), token);
        List<String> paths = new ArrayList<>();
        for (StubServer.Call call : setup.server.calls()) paths.add(call.path); // the start-up tasks call too
        assertTrue(paths.toString(), paths.indexOf("/device/register") < paths.indexOf("/auth/login"));
    }
}
