package com.gardatia.appmaster.control.permission.purge;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.gardatia.appmaster.Purge;
import com.gardatia.appmaster.PurgeRequestBuilder;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.ui.activity.AppCleanTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: an installed app purged through PurgeService is rebuilt with the wrapper for its reinstall. */
@RunWith(RobolectricTestRunner.class)
public class PurgeServiceTest {
    private static final String PKG = "org.sample.notepad";

    @Test
    public void anInstalledAppIsRebuiltWithTheWrapper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "installed/" + PKG + ".apk");
        apk.getParentFile().mkdirs();
        try (ZipInputStream in = new ZipInputStream(StubServer.class.getResourceAsStream("/apks/" + PKG + ".apk"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(e.getName()));
                in.transferTo(out);
            }
            out.putNextEntry(new ZipEntry("classes.dex")); // an app with code: the sample has none
        }
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo uninstaller = new ResolveInfo(); // the host's uninstaller screen
        uninstaller.activityInfo = new ActivityInfo();
        uninstaller.activityInfo.packageName = "com.android.packageinstaller";
        uninstaller.activityInfo.name = "UninstallerActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())), uninstaller);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArrayList<Purge.Request> requests = new ArrayList<>();
        requests.add(new PurgeRequestBuilder().setApkPath(PKG).build()); // as the app's callers pass the package
        PurgeService.sendPurgeRequests(app, requests, 0);
        File purged = new File(app.getFilesDir(), "app_purge/purged.apk"); // what is installed in the app's place
        PurgeService service = Robolectric.buildService(PurgeService.class).create().get();
        for (int i = 0; i < 400 && !ZNativeCall.a2(purged.getPath()); i++) {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) service.onStartCommand(next, 0, i);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("AppCleanTaskActivity")) {
                Robolectric.buildActivity(AppCleanTaskActivity.class, next).setup().get()
                        .findViewById(R.id.app_clean_start).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(ZNativeCall.a2(purged.getPath()));
    }
}
