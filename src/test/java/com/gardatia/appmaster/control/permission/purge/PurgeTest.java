package com.gardatia.appmaster.control.permission.purge;

import android.app.Application;

import com.gardatia.manifest.ManifestEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** The binary manifest rewrite of a purge, read back. */
@RunWith(RobolectricTestRunner.class)
public class PurgeTest {
    private static final String PKG = "org.sample.notepad";

    @Test
    public void theManifestRewriteCarriesWrapperMetaDataAndProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getCacheDir();
        File in = new File(dir, "in.xml"), out = new File(dir, "out.xml");
        try (ZipInputStream apk = new ZipInputStream(StubServer.class.getResourceAsStream("/apks/" + PKG + ".apk"))) {
            while (!apk.getNextEntry().getName().equals("AndroidManifest.xml")) { }
            Files.write(in.toPath(), apk.readAllBytes());
        }
        assertTrue(ManifestEditor.edit(in, out, 7));
        String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_16LE)
                + new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        for (String s : new String[]{"com.gardatia.WrapperApplication", "gardatia", "com.gardatia.wrapper.model.ZProvider",
                PKG + ".gardatia.zpvd", ":ZProvider"}) {
            assertTrue(s, text.contains(s));
        }
    }
}
