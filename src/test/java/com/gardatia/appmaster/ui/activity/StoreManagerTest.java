package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.download.DownloadStatus;
import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A finished download shows in the store manager's task list; a download is refused for want of space;
 * a purged app whose served version is newer shows under the update screen's "Updates" tab, a plain app under
 * "Installed".
 */
@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    /** Runs the services the app started, as the system would. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices(Application app) throws Exception {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(type, next).create().startCommand(0, 1);
        }
    }

    /** How many shown views under the root read this text (case aside: the tab strip shows its titles in capitals). */
    private static int shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (int) found.stream().filter(View::isShown).count();
    }

    @Test
    public void aPurgedAppWithANewerServedVersionIsListedUnderUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo(); // the catalogue's version
        info.packageName = "org.sample.notepad";
        info.versionCode = 12;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("gardatia", 1); // what the purge writes in the manifest
        shadowOf(app.getPackageManager()).installPackage(info);
        setup.server.setVersion(info.packageName, 13, "1.3");
        PurgedApps.install(app, "org.mine.swift", 10130, "Swift Mine", 0); // plain, and not in the store
        Robolectric.buildActivity(MainActivity.class).setup(); // the first start, after the guide, checks the apps' updates

        for (int i = 0; i < 400 && !AppStoreHelper.getInstance().isEnabled(); i++) { // set once the check is done
            runStartedServices(app);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        StoreManagerUpdateActivity screen = Robolectric.buildActivity(StoreManagerUpdateActivity.class).setup().get();
        View updates = screen.fragments[0].getView();
        View tabs = screen.tabStrip;
        for (int i = 0; i < 400 && (shown(updates, "Quick Notes") == 0 || shown(tabs, "Installed (1)") == 0); i++) {
            runStartedServices(app);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, shown(updates, "Version 1.3")); // the served version, in the "Updates" tab's list
        assertEquals(0, shown(updates, "Swift Mine"));
        assertEquals(1, shown(tabs, "Updates (1)"));
        assertEquals(1, shown(tabs, "Installed (1)")); // Swift Mine
        assertTrue(updates.findViewById(R.id.state_text_view).isShown()); // its download button
    }

    /** The store's detail screen of an app, as a market://details link opens it, with its download button clicked. */
    private static void clickDownload(String pkg) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity2.class).putExtra("pkgName", pkg);
        AppDetailActivity2 detail = Robolectric.buildActivity(AppDetailActivity2.class, intent).setup().get();
        for (int i = 0; i < 400 && detail.cloudAppInfo == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        detail.findViewById(2131689623).findViewById(R.id.state_text_view).performClick();
    }

    @Test
    public void aFinishedDownloadIsListedAsFinished() throws Exception {
        clickDownload("org.sample.notepad");
        for (int i = 0; i < 400 && !DownloadPaths.getApkFile("org.sample.notepad").exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        StoreManagerTaskActivity screen = Robolectric.buildActivity(StoreManagerTaskActivity.class).setup().get();
        DownloadTaskFragment tasks = (DownloadTaskFragment) screen.getSupportFragmentManager().findFragmentById(R.id.task_frame);
        for (int i = 0; i < 400 && tasks.tasks.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        DownloadTask task = (DownloadTask) tasks.tasks.get(0);
        assertEquals("org.sample.notepad", task.getPackageName());
        assertEquals(DownloadStatus.SUCCESS, task.getState());
    }

    @Test
    public void aDownloadIsRefusedForWantOfSpace() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage");
        assertTrue(file.createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(new File(file, "sdcard").toPath()); // no usable space there
        clickDownload("org.sample.notepad");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_master_app_wash_white_task_not_wash_sdcasrd_not_enough),
                ShadowToast.getTextOfLatestToast());
        assertTrue(setup.server.calls().stream().noneMatch(c -> c.path.equals("/store/apk/download")));
    }
}

