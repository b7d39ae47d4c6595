package com.gardatia.appmaster.common.account;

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

import static com.gardatia.appmaster.common.account.AccountTest.waitForToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A registered device logs in; the token is saved. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Rule
    public final ServerSetup setup = new ServerSetup(false);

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
