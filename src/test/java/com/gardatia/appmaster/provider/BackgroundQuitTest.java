package com.gardatia.appmaster.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.gardatia.appmaster.MainLooper;
import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ControlManager;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.ui.activity.BackgroundQuitSetActivity;
import com.gardatia.appmaster.ui.activity.OneTapProcIgnoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app whose background permission is Forbidden is quit after the delay chosen, the launcher never.
 * One allowed in the background is listed on the one-tap kill's ignore screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundQuitTest {
    /** What the purged apps' providers (their wrapper's) were asked: "package kind". */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The provider a purge puts in each app (authority {@code <pkg>.gardatia.zpvd}). */
    public static class PurgedAppProvider extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            calls.add(pkg + " " + extras.getInt("u2apcltype"));
            return new Bundle();
        }
        String pkg;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static int purgedApp(Application app, String pkg, int uid) {
        PurgedApps.install(app, pkg, uid, null, 7);
        AppInfoLoader.loadPackage(app, pkg);
        AppConfigDao.updatePermissionLevels(app, pkg, Collections.singletonList(
                new PermissionInfo2(PermissionType.BACKGROUND_SERVICE, PermissionState.Forbidden)));
        Robolectric.setupContentProvider(PurgedAppProvider.class, pkg + ".gardatia.zpvd").pkg = pkg;
        return uid;
    }

    private static void deliver(Application app, UUCoreService service) {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) service.onStartCommand(next, 0, 1);
    }

    /** Moves the clock on, letting the service's own looper (BackgroundController's) catch up each second. */
    private static void advance(long seconds) {
        for (long s = 0; s <= seconds; s++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            if (s < seconds) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void aForbiddenAppIsQuitAfterTheChosenDelayAndTheLauncherNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        int chat = purgedApp(app, "com.example.chat", 10401);
        int launcher = purgedApp(app, "com.example.home", 10402);
        UUCoreService service = Robolectric.buildService(UUCoreService.class).create().get();

        ActivityController<BackgroundQuitSetActivity> set = Robolectric.buildActivity(BackgroundQuitSetActivity.class).setup();
        set.get().findViewById(R.id.bg_quit_mode_0).performClick(); // 30 s
        set.pause().stop().destroy();
        deliver(app, service);

        UUCoreService.sendFocusChanged("com.example.chat", chat, false);
        UUCoreService.sendFocusChanged("com.example.home", launcher, false);
        deliver(app, service);
        advance(29);
        assertEquals("[]", calls.toString());
        advance(2);
        assertEquals("[com.example.chat 1]", calls.toString()); // kind 1: QuitAll
    }

    @Test
    public void anAppAllowedInTheBackgroundIsListedOnTheOneTapKillIgnoreScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PurgedApps.install(app, "com.example.music", 10403, "Music", 7);
        AppInfoLoader.loadPackage(app, "com.example.music");
        AppConfigDao.updatePermissionLevels(app, "com.example.music", Collections.singletonList(
                new PermissionInfo2(PermissionType.BACKGROUND_SERVICE, PermissionState.Allow)));
        UsageCounter record = new UsageCounter(); // its recorded states: one that counts as allowed in the background
        record.setPackageName("com.example.music");
        record.setAllowCount(259);
        RecordStore.insertRecord(record);
        AppScanResultState scan = Robolectric.buildService(AppScanResultState.class).create().get();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) scan.onStartCommand(next, 0, 0);

        OneTapProcIgnoreListActivity screen = Robolectric.buildActivity(OneTapProcIgnoreListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.proc_ignore_list);
        MainLooper.idleUntil(list::isShown);
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getCount());
    }

    /** With no app allowed in the background, the one-tap kill ignore screen says so instead of loading on. */
    @Test
    public void theOneTapKillIgnoreScreenWithNoAppsShowsItsEmptyState() throws Exception {
        ControlManager.getInstance().release(); // as the closed permission home leaves it
        Application app = RuntimeEnvironment.getApplication();
        AppScanResultState scan = Robolectric.buildService(AppScanResultState.class).create().get();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) scan.onStartCommand(next, 0, 0);
        ActivityController<OneTapProcIgnoreListActivity> opened = Robolectric.buildActivity(OneTapProcIgnoreListActivity.class).setup();
        OneTapProcIgnoreListActivity screen = opened.get();
        MainLooper.idleUntil(screen.findViewById(R.id.empty_range)::isShown);
        assertTrue(screen.findViewById(R.id.empty_range).isShown());
        assertFalse(screen.findViewById(R.id.scan_start_range).isShown());
        opened.destroy();
        ControlManager.getInstance().release();
    }
}
