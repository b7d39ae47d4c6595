package com.gardatia.appmaster;

import android.os.Looper;

import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: points the app at a test's replacement server and waits until the device has registered with it. */
public final class ServerSetup {

    public static void useServer(StubServer server) throws InterruptedException {
        System.setProperty(ApiUrls.SERVER_PROPERTY, server.url());
        AppState.setAppContext(RuntimeEnvironment.getApplication());
        // the device registers with this server (a token kept in memory by an earlier test is not one it issued)
        for (int i = 0; i < 400 && DefaultPrefs.getString("TASK_UUID_123", "").isEmpty(); i++) {
            if (i % 40 == 0) AccountManager.getInstance().reportNow();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
