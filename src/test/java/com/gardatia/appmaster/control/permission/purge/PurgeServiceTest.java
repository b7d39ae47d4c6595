package com.gardatia.appmaster.control.permission.purge;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.gardatia.appmaster.MainLooper;
import com.gardatia.appmaster.Purge;
import com.gardatia.appmaster.PurgeRequestBuilder;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.ui.activity.AppCleanTaskActivity;
import com.gardatia.appmaster.ui.activity.InstallSetPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.res.android.ApkAssetsCache;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Installed apps purged through PurgeService and the batch screen. */
@RunWith(RobolectricTestRunner.class)
public class PurgeServiceTest {
    static final String PKG = "org.sample.notepad";

    @Test
    public void anInstalledAppIsPurgedReinstalledAndMarkedPurged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        hostInstall(app, sampleApk(app, PKG));
        purge(app, () -> purged(PKG) && AppInfoStore.listApps().isEmpty());
        assertTrue(purged(PKG));
        assertTrue(AppInfoStore.listApps().isEmpty()); // the install end closed the app's purge
    }

    @Test
    public void aPurgeWhoseApkIsMissingFailsWithItsResultShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = sampleApk(app, PKG);
        hostInstall(app, apk);
        apk.delete();
        purge(app, () -> ShadowToast.shownToastCount() > 0 && AppInfoStore.listApps().isEmpty());
        assertEquals(app.getString(R.string.app_master_app_wash_white_task_not_wash_white), ShadowToast.getTextOfLatestToast());
        assertTrue(AppInfoStore.listApps().isEmpty()); // its install end closed the failed purge
    }

    /** A served sample app as an installed APK with code, which a purge needs. */
    static File sampleApk(Application app, String pkg) throws Exception {
        File apk = new File(app.getFilesDir(), "installed/" + pkg + ".apk");
        apk.getParentFile().mkdirs();
        Files.copy(StubServer.class.getResourceAsStream("/apks/" + pkg + ".apk"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return apk;
    }

    /**
     * The purge of PKG as the batch screen starts it, run until done: the services get their
     * intents, the user starts the purge, and the host's installer and the app's permission screen
     * answer the install steps.
     */
    static void purge(Application app, BooleanSupplier done) throws Exception {
        ArrayList<Purge.Request> requests = new ArrayList<>();
        requests.add(new PurgeRequestBuilder().setApkPath(PKG).build()); // as the app's callers pass the package
        PurgeService.sendPurgeRequests(app, requests, 0);
        runPurge(app, done);
    }

    /** The purge already sent to PurgeService, run until done. */
    static void runPurge(Application app, BooleanSupplier done) throws Exception {
        hostInstallerScreens(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PurgeService service = Robolectric.buildService(PurgeService.class).create().get();
        AppScanResultState scan = Robolectric.buildService(AppScanResultState.class).create().get();
        AppCleanTaskActivity clean = null;
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                (next.getComponent().getClassName().equals(PurgeService.class.getName()) ? service : scan)
                        .onStartCommand(next, 0, i);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(AppCleanTaskActivity.class.getName())) {
                clean = Robolectric.buildActivity(AppCleanTaskActivity.class, next).setup().get();
                clean.findViewById(R.id.app_clean_start).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
            }
            ShadowActivity.IntentForResult step = clean == null ? null : shadowOf(clean).getNextStartedActivityForResult();
            if (step != null && step.requestCode == 101) { // the host's installer installs a copy of the rebuilt APK
                File copy = new File(app.getCacheDir(), "host-installs/" + i + ".apk");
                copy.getParentFile().mkdirs();
                Files.copy(new File(step.intent.getData().getPath()).toPath(), copy.toPath());
                hostInstall(app, copy);
                forgetReadApks(); // the next purge rewrites the same file
                shadowOf(clean).receiveResult(step.intent, -1, null);
            } else if (step != null && step.requestCode == 103) { // the app's own permission screen, confirmed
                InstallSetPermissionActivity screen = Robolectric.buildActivity(InstallSetPermissionActivity.class,
                        step.intent).setup().get();
                MainLooper.idleUntil(screen.findViewById(R.id.content)::isShown); // the app's record loads
                assertTrue("the permission screen shows its content", screen.findViewById(R.id.content).isShown());
                screen.findViewById(R.id.ok_button).performClick();
                shadowOf(clean).receiveResult(step.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Robolectric keeps each APK it has read under its path: the next read of a rewritten one reads it afresh. */
    @SuppressWarnings("unchecked")
    public static void forgetReadApks() {
        Map<ApkAssetsCache.Key, Long> read = ReflectionHelpers.getStaticField(ApkAssetsCache.class, "cachedApkAssetsPtrs");
        read.keySet().removeIf(key -> !key.system());
    }

    /** The app's row in the apps table carries the wrapper's version: a purged app. */
    static boolean purged(String pkg) {
        AppsContract row = AppConfigDao.getAppInfo(RuntimeEnvironment.getApplication(), pkg);
        return row != null && row.hasUuvc();
    }

    /** What the host's installer does with an APK: the package now runs from it. */
    static void hostInstall(Application app, File apk) {
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_META_DATA);
        info.applicationInfo.sourceDir = apk.getPath();
        info.lastUpdateTime = System.currentTimeMillis();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The host's installer and uninstaller screens: a system package handling their intents. */
    public static void hostInstallerScreens(Application app) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo host = new PackageInfo();
        host.packageName = "com.android.packageinstaller";
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        host.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.installPackage(host);
        ComponentName screen = new ComponentName(host.packageName, host.packageName + ".InstallerActivity");
        pm.addActivityIfNotPresent(screen);
        IntentFilter install = new IntentFilter(Intent.ACTION_VIEW);
        install.addDataScheme("file");
        install.addDataType("application/vnd.android.package-archive");
        pm.addIntentFilterForActivity(screen, install);
        IntentFilter uninstall = new IntentFilter(Intent.ACTION_DELETE);
        uninstall.addAction(Intent.ACTION_UNINSTALL_PACKAGE);
        uninstall.addDataScheme("package");
        pm.addIntentFilterForActivity(screen, uninstall);
    }
}
