package com.gardatia.appmaster.control.permission.purge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.ui.activity.AppDetailActivity2;
import com.gardatia.appmaster.ui.activity.PackageInstallerActivity;
import com.gardatia.appmaster.ui.activity.RecoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.PKG;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.hostInstall;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.hostInstallerScreens;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.purge;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.purged;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.sampleApk;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** This app as APK installer, and the recover of a purged app from its original APK, both through the host's installer screens. */
@RunWith(RobolectricTestRunner.class)
public class InstallerTest {

    @Test
    public void anApkOpenedWithThisAppGoesToTheHostInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = sampleApk(app, PKG);
        hostInstallerScreens(app);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .setClassName(app, PackageInstallerActivity.class.getName());
        AppScanResultState scan = Robolectric.buildService(AppScanResultState.class).create().get();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) scan.onStartCommand(next, 0, 0);
        for (int i = 0; i < 200 && !AppScanResultState.isScanFinished(); i++) Thread.sleep(25); // the app's start-up scan
        Robolectric.buildActivity(PackageInstallerActivity.class, view).setup(); // first the scan of preinstalled apps
        PackageInstallerActivity installer = null;
        for (int i = 0; i < 200 && installer == null; i++) {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) scan.onStartCommand(next, 0, i);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getBooleanExtra("scanPreinstalledDone", false)) {
                installer = Robolectric.buildActivity(PackageInstallerActivity.class, next).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        installer.findViewById(R.id.right_btn).performClick(); // "I know" on the new app's prompt
        ShadowActivity.IntentForResult install = null;
        for (int i = 0; i < 200 && (install == null || install.requestCode != 1); i++) {
            install = shadowOf(installer).getNextStartedActivityForResult();
            if (install == null) Thread.sleep(25);
        }
        assertEquals("com.android.packageinstaller", install.intent.getPackage());
        assertEquals(apk.getPath(), install.intent.getData().getPath());
        hostInstall(app, apk);
        shadowOf(installer).receiveResult(install.intent, Activity.RESULT_OK, null);
        assertTrue(installer.isFinishing());
    }

    @Test
    public void aRecoverReinstallsThePurgedAppFromItsOriginalApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = sampleApk(app, PKG);
        hostInstall(app, apk);
        purge(app, () -> purged(PKG) && AppInfoStore.listApps().isEmpty()); // now the purged copy is installed
        String label = String.valueOf(app.getPackageManager().getApplicationLabel(app.getPackageManager().getApplicationInfo(PKG, 0)));
        AppDetailActivity2 detail = Robolectric.buildActivity(AppDetailActivity2.class,
                new Intent().putExtra("pkgName", PKG)).setup().get();
        shadowOf(detail).clickMenuItem(2131690692); // "Recover" in the app detail screen's menu
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        RecoverActivity recover = Robolectric.buildActivity(RecoverActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !recover.isFinishing(); i++) {
            ShadowActivity.IntentForResult step = shadowOf(recover).getNextStartedActivityForResult();
            if (step != null && step.requestCode == RecoverActivity.REQ_UNINSTALL) { // the host's uninstaller
                shadowOf(app.getPackageManager()).removePackage(PKG);
                shadowOf(recover).receiveResult(step.intent, Activity.RESULT_OK, null);
            } else if (step != null && step.requestCode == RecoverActivity.REQ_INSTALL) { // the host's installer
                File copy = new File(step.intent.getData().getPath());
                assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
                hostInstall(app, copy);
                shadowOf(recover).receiveResult(step.intent, Activity.RESULT_OK, null);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(app.getString(R.string.purge_success, label), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getFilesDir(), "recover").exists()); // the copy is removed once installed
    }
}
