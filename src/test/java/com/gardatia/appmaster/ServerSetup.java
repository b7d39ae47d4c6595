package com.gardatia.appmaster;

import android.os.Looper;

import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: a replacement server for each test, the app pointed at it and, unless the test is
 * about registering, the device registered with it; the server is stopped after the test.
 */
public final class ServerSetup extends ExternalResource {
    public StubServer server;
    private final boolean register;

    public ServerSetup() {
        this(true);
    }

    public ServerSetup(boolean register) {
        this.register = register;
    }

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        System.setProperty(ApiUrls.SERVER_PROPERTY, server.url());
        AppState.setAppContext(RuntimeEnvironment.getApplication());
        // the device registers with this server (a token kept in memory by an earlier test is not one it issued)
        for (int i = 0; register && i < 400 && DefaultPrefs.getString("TASK_UUID_123", "").isEmpty(); i++) {
            if (i % 40 == 0) AccountManager.getInstance().reportNow();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Override
    protected void after() {
        System.clearProperty(ApiUrls.SERVER_PROPERTY);
        server.stop();
    }
}
