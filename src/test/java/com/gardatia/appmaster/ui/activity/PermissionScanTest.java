package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.permission.purge.PurgeServiceTest;
import com.gardatia.appmaster.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older permission home, PermissionScanActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idleUntilScanned() throws InterruptedException {
        for (int i = 0; i < 200 && !AppScanResultState.isScanFinished(); i++) {
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The scan the screen starts decides the gauge and where the purge button leads. */
    @Test
    public void thePurgeButtonOpensTheTipOnlyWhenTheScanFoundAnAppToPurge() throws Exception {
        PurgedApps.install(app, "com.example.notes", 0, null, 1); // purged, so monitored
        PermissionScanActivity home = Robolectric.buildActivity(PermissionScanActivity.class).setup().get();
        idleUntilScanned();
        assertEquals(app.getString(R.string.scan_status_tip_safe),
                ((TextView) home.findViewById(R.id.permission_scan_status_text)).getText().toString());
        home.findViewById(R.id.permission_scan_purge_bt).performClick();
        assertEquals(app.getString(R.string.scan_no_purge_item), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        PurgedApps.install(app, "com.example.games", 0, null, 0);
        home = Robolectric.buildActivity(PermissionScanActivity.class).setup().get();
        idleUntilScanned();
        home.findViewById(R.id.permission_scan_purge_bt).performClick();
        assertEquals(PermissionPurgeTipActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.app.Dialog dialog(String title) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (title.equals(((TextView) d.findViewById(R.id.confirm_dialog_title)).getText().toString())) {
                return d;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Three days after the last check, another default installer is offered to be replaced; a kept scan result is offered to be redone. */
    @Test
    public void aLaterStartOffersToMakeAppMasterTheInstallerAndToScanAgain() throws Exception {
        AppPrefs.setFirstLaunch(false);
        PurgeServiceTest.hostInstallerScreens(app);
        ResolveInfo host = new ResolveInfo(); // the system's installer is the default
        host.activityInfo = new ActivityInfo();
        host.activityInfo.packageName = "com.android.packageinstaller";
        host.activityInfo.name = "com.android.packageinstaller.InstallerActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.fromFile(new File(app.getPackageCodePath())), "application/vnd.android.package-archive"), host);
        Robolectric.buildService(AppScanResultState.class, new Intent("ACTION_StartupService")).create().startCommand(0, 1);
        idleUntilScanned();
        PermissionScanActivity home = Robolectric.buildActivity(PermissionScanActivity.class).setup().get();

        dialog(app.getString(R.string.reset_package_source_title)).findViewById(R.id.confirm_dialog_confirm).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("isSettingDefaultInstall", false));
        assertTrue(AppPrefs.getNextCheckPackageInstallTime() > 0);

        dialog(app.getString(R.string.scan_update_tip_title)).findViewById(R.id.confirm_dialog_cancel).performClick();
        assertTrue(home.isFinishing());
    }
}
