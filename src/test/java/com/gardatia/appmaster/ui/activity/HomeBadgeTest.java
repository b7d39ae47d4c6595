package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.control.AppMonitor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The badge counter (badge.BadgeController) brings a purged app's served update to the home's manager icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeBadgeTest {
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

    @Test
    public void aServedUpdateOfAPurgedAppMarksTheManagerIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "org.sample.notepad";
        info.versionCode = 12;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("gardatia", 1); // what the purge writes in the manifest
        shadowOf(app.getPackageManager()).installPackage(info);
        setup.server.setVersion(info.packageName, 13, "1.3");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get(); // the first home checks the apps' updates
        for (int i = 0; i < 400 && !AppStoreHelper.getInstance().isEnabled(); i++) { // set once the check is done
            runStartedServices(app);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        View icon = home.findViewById(R.id.home_viewpager_bottom_vip);
        for (int i = 0; i < 200 && !Boolean.TRUE.equals(icon.getTag()); i++) { // the badge's first count comes 800 ms on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(Boolean.TRUE, icon.getTag());
    }

    /** A closed home takes its listener off the app monitor, so it is neither kept nor told of later changes. */
    @Test
    public void aClosedHomeLeavesNoListenerOnTheAppMonitor() throws Exception {
        List<?> listeners = ReflectionHelpers.getStaticField(AppMonitor.class, "listeners");
        int before = listeners.size();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, listeners.size());
        home.destroy();
        assertEquals(before, listeners.size());
    }
}
