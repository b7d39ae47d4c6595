package com.gardatia.appmaster.common.network;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.common.service.BuryingUploadService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recorded events, the crash logs and the purged apps' log counts reach the server, which stores them. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    /** Waits for the uploads the server stored on a path. */
    private List<StubServer.Upload> received(String path) throws InterruptedException {
        for (int i = 0; i < 400 && setup.server.received(path).isEmpty(); i++) Thread.sleep(25);
        return setup.server.received(path);
    }

    @Test
    public void aRecordedEventIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BuryingPointManager.recordEvent("500217000", "chess"); // as the store search records a searched word
        Intent upload = null; // the service the event's recording starts when an upload is due
        for (int i = 0; i < 400 && (upload == null || BuryingPointManager.recordFile.length() == 0); i++) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(BuryingUploadService.class.getName())) upload = next;
            Thread.sleep(25);
        }
        Robolectric.buildService(BuryingUploadService.class, upload).create().startCommand(0, 1);
        JSONArray events = new JSONArray(received("/collector/events").get(0).text());
        String remark = null;
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getString("name").equals("500217000")) remark = events.getJSONObject(i).getString("remark");
        }
        assertEquals("chess", remark);
    }

    /** The reports go on Wi-Fi only. */
    private static Application wifi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    @Test
    public void aCrashLogIsUploaded() throws Exception {
        Application app = wifi();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crashed in the test");
        });
        crashing.start(); // the app's crash handler writes the log
        crashing.join();
        ReportUtil.uploadCrashLogs(app); // as the next start-up runs it (AppInitializer.initCommonComponents)
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(received("/collector/crash").get(0).parts.get("file")));
        ZipEntry entry = zip.getNextEntry();
        assertTrue(entry.getName(), entry.getName().startsWith("crash_"));
        assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("crashed in the test"));
    }

    @Test
    public void eachAppsLogsAreSentAsItsCount() throws Exception {
        Application app = wifi();
        File logs = new File(app.getFilesDir(), "logs");
        logs.mkdirs();
        for (int n = 0; n < 12; n++) { // pkg-appcode-sov-n.txt, as purged apps write them, in turns
            assertTrue(new File(logs, "com.example.chat-5-23-" + n + ".txt").createNewFile());
            if (n < 3) assertTrue(new File(logs, "com.example.mail-5-23-" + n + ".txt").createNewFile());
        }
        AppLogUploader.uploadAppLogs(app); // as the log folder's check runs it (LogDirCreator)
        JSONArray sent = new JSONArray(received("/purge/blacklist").get(0).text());
        assertEquals(2, sent.length());
        assertEquals(12, sent.getJSONObject(0).getInt("count")); // 0 to 11, 9 before 10 and 11
        assertEquals(3, sent.getJSONObject(1).getInt("count"));
    }
}
