package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.purge.PurgeInstallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store update that cannot be purged silently is backed up and installed from the copy. */
@RunWith(RobolectricTestRunner.class)
public class StoreUpdateBackupTest {
    private static final String PKG = "org.sample.notepad";

    @Test
    public void theUpdateIsBackedUpAndInstalledFromTheCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File download = new File(Environment.getExternalStorageDirectory(), "appstore/download/" + PKG + ".apk");
        download.getParentFile().mkdirs();
        try (InputStream in = StubServer.class.getResourceAsStream("/apks/" + PKG + ".apk")) {
            Files.copy(in, download.toPath());
        }
        PackageInfo unpurged = new PackageInfo(); // the unpurged copy still installed
        unpurged.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(unpurged);

        TransparentStoreUpdateActivity.launch(app, PKG, download.getPath(), 6, "Notepad");
        ActivityController<TransparentStoreUpdateActivity> screen = Robolectric.buildActivity(
                TransparentStoreUpdateActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.store_update_backup).performClick();
        for (int i = 0; i < 200 && !screen.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(screen.get().isFinishing());

        File backup = new File(Environment.getExternalStorageDirectory(), "gardatia/appmaster/permission/back/" + PKG + "_old.apk");
        assertTrue(Arrays.equals(Files.readAllBytes(download.toPath()), Files.readAllBytes(backup.toPath())));
        Intent install = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PurgeInstallActivity.class.getName(), install.getComponent().getClassName());
        assertEquals(backup.getPath(), install.getStringExtra("apkPath"));

        PurgeInstallActivity installer = Robolectric.buildActivity(PurgeInstallActivity.class, install).setup().get();
        Intent view = shadowOf(installer).getNextStartedActivityForResult().intent;
        assertEquals(backup.getPath(), view.getData().getPath());
        shadowOf(installer).receiveResult(view, Activity.RESULT_OK, null);
        assertTrue(installer.isFinishing());
    }
}
