package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.gardatia.appmaster.MainLooper;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.common.download.AppDownloadStateFetcher.AppDownloadState;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.control.permission.purge.PurgeServiceTest;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.PurgeState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A downloaded store APK that needs purify is purified by PurgeService, then offered to the system installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorePurifyTest.FreshArchiveReads.class)
public class StorePurifyTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    /** The host reads an APK as it is now: Robolectric keeps its first read of a path, and a purge rewrites the download in place. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreshArchiveReads extends ShadowApplicationPackageManager {
        @Implementation
        protected PackageInfo getPackageArchiveInfo(String path, int flags) {
            PurgeServiceTest.forgetReadApks();
            return super.getPackageArchiveInfo(path, flags);
        }
    }

    @Test
    public void aDownloadThatNeedsPurifyIsPurgedAndGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PurgeServiceTest.hostInstallerScreens(app);
        // org.sample.notepad is on no blacklist: its download goes to PurgeService's purify
        Intent detailIntent = new Intent(app, AppDetailActivity2.class).putExtra("pkgName", "org.sample.notepad");
        AppDetailActivity2 detail = Robolectric.buildActivity(AppDetailActivity2.class, detailIntent).setup().get();
        MainLooper.idleUntil(() -> detail.cloudAppInfo != null);
        while (shadowOf(app).getNextStartedActivity() != null) ; // the screens opened so far
        // a file of the user's beside the download: the purge's write check of that folder leaves it
        File own = new File(DownloadPaths.getApkFile("org.sample.notepad").getParentFile(), "a.txt");
        own.getParentFile().mkdirs();
        assertTrue(own.createNewFile());
        detail.findViewById(2131689623).findViewById(R.id.state_text_view).performClick();

        Intent clean = null; // the purge's end opens the install screen
        for (int i = 0; i < 400 && (clean == null || !clean.filterEquals(new Intent(app, StoreCleanTaskActivity.class))); i++) {
            clean = StoreInstallTest.nextActivity(app);
            Thread.sleep(25);
        }
        assertEquals(new Intent(app, StoreCleanTaskActivity.class).getComponent(), clean.getComponent());
        StoreCleanTaskActivity screen = Robolectric.buildActivity(StoreCleanTaskActivity.class, clean).setup().get();
        Intent installer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(DownloadPaths.getApkFile("org.sample.notepad")), installer.getData());
        assertTrue(DeviceUtils.hasGardatiaMetaDataInArchive(app, installer.getData().getPath())); // the purified APK
        assertTrue(own.exists());
    }

    @Test
    public void aPurifyAtItsLastStageIsStillRunning() {
        assertEquals(2, AppDownloadState.purifyResultOf(new PurgeState(2, 100))); // purifying
        assertEquals(0, AppDownloadState.purifyResultOf(new PurgeState(3, 100))); // failed
    }
}
