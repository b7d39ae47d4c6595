package com.gardatia.appmaster.common.download;

import android.os.Looper;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.net.ApiUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** HttpDownloader fetches a served APK to disk, resumes a partial file with Range, and follows a redirect. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public final ServerSetup setup = new ServerSetup(false);
    private File dest;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "org.sample.notepad.apk.tmp");
        apk = StubServer.class.getResourceAsStream("/apks/org.sample.notepad.apk").readAllBytes();
    }

    private Object download() throws Exception {
        return download(ApiUrls.signUrl(ApiUrls.getRawApkDownloadUrl(), Collections.singletonMap("pkg", "org.sample.notepad")));
    }

    private Object download(String url) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        HttpDownloader downloader = new HttpDownloader();
        HttpDownloadTask task = downloader.createTask(new ResponseHandler() {
            public void onSuccess(HttpResponseInfo info) { result.set(info.tag); }
            public void onFailure(Exception e, String message) { result.set(e); }
        });
        downloader.enqueueGet(task, url, dest.getPath(), true, false);
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    @Test
    public void aDownloadLandsTheServedApk() throws Exception {
        assertEquals(dest, download());
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void aPartialFileResumesFromItsOffset() throws Exception {
        Files.write(dest.toPath(), Arrays.copyOf(apk, 300));
        assertEquals(dest, download());
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
        String range = null;
        for (StubServer.Call call : setup.server.calls()) { // the start-up tasks call too
            if (call.path.equals("/store/apk/download")) range = call.header("Range");
        }
        assertEquals("bytes=300-", range);
    }

    @Test
    public void aRedirectToAPathOnTheSameHostIsFollowed() throws Exception {
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", ex -> { // the APK has moved to another path on this host
            boolean moved = ex.getRequestURI().getPath().equals("/old.apk");
            if (moved) ex.getResponseHeaders().set("Location", "/new.apk");
            ex.sendResponseHeaders(moved ? 302 : 200, moved ? -1 : apk.length);
            if (!moved) ex.getResponseBody().write(apk);
            ex.close();
        });
        host.start();
        try {
            assertEquals(dest, download("http://localhost:" + host.getAddress().getPort() + "/old.apk"));
        } finally {
            host.stop(0);
        }
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
    }
}
