package com.gardatia.appmaster.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Pair;

import com.gardatia.appmaster.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-tap kill stops each running app handed to it and reports the pass finished. */
@RunWith(RobolectricTestRunner.class)
public class OneTapKillTest {

    private static ActivityManager.RunningServiceInfo install(Application app, String pkg, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(pkg, pkg + ".SyncService");
        service.uid = uid;
        return service;
    }

    @Test
    public void oneTapKillStopsBothRunningApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setAppContext(app);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        services.add(install(app, "com.example.chat", 10101));
        services.add(install(app, "com.example.game", 10102));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(services);

        List<Pair<String, Integer>> pending = new ArrayList<>();
        pending.add(new Pair<>("com.example.chat", 10101));
        pending.add(new Pair<>("com.example.game", 10102));
        final CountDownLatch done = new CountDownLatch(1);
        final int[] progress = new int[2];
        assertTrue(AppKiller.getInstance().startKill(pending, new ProgressListener() {
            @Override public void onFinished() { done.countDown(); }
            @Override public void onProgress(int p, int max) { progress[0] = p; progress[1] = max; }
        }));
        assertTrue(done.await(10, TimeUnit.SECONDS));

        ShadowApplication shadowApp = shadowOf(app);
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowApp.getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getPackageName());
        }
        assertEquals("[com.example.chat, com.example.game]", stopped.toString());
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(2, progress[0]);
    }
}
