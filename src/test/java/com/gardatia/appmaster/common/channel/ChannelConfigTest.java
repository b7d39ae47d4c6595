package com.gardatia.appmaster.common.channel;

import android.os.Looper;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel config refresh keeps the served config in files/hosts.json, and hasMarket follows it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {
    @Rule
    public final ServerSetup setup = new ServerSetup(false);

    @Test
    public void aRefreshKeepsTheServedConfig() throws Exception {
        // the start-up tasks' refresh ends first (it may have gone out before the test set its server)
        for (int i = 0; i < 400 && DefaultPrefs.getLong("pref_key_last_retrieve", 0) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        setup.server.setHasMarket(false);
        DefaultPrefs.setLong("pref_key_last_retrieve", 0); // the next refresh is due
        ChannelConfigManager config = ChannelConfigManager.getInstance();
        config.refresh();
        for (int i = 0; i < 400 && !config.getCacheFile().exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(config.getCacheFile().getPath().endsWith("files/hosts.json"));
        JSONObject cached = new JSONObject(new String(Files.readAllBytes(config.getCacheFile().toPath()), StandardCharsets.UTF_8));
        assertEquals(String.valueOf(setup.server.port()), cached.getJSONObject("hosts").getJSONArray("store").getJSONObject(0).getString("port"));
        assertFalse(config.hasMarket());
    }
}
