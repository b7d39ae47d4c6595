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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first start registers the device; the token is saved. A registered device logs in: AccountLoginTest,
 * a class (so a JVM) of its own, as the account manager is a static singleton whose report of one test could still
 * be in flight in the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final ServerSetup setup = new ServerSetup(false);

    /** Reports until the token is saved: a report that the start-up tasks have in flight makes reportNow wait. */
    static String waitForToken() throws InterruptedException {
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
}
