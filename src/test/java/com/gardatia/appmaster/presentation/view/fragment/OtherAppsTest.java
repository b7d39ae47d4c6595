package com.gardatia.appmaster.presentation.view.fragment;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardatia.appmaster.Purge;
import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.ui.activity.PermissionIgnoreAppsActivity;
import com.gardatia.appmaster.ui.activity.FoldedAppsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.gardatia.appmaster.presentation.view.activity.AppListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The not-yet-purged apps, grouped by risk, filtered by permission, purged in a batch; the ignored ones on their screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a screen tall enough for every row
public class OtherAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();

    /** An installed app, not purged. */
    private void install(String pkg, String label, int uid, boolean runs, String... permissions) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (runs) { // a process of the app's uid, and a service of it up for a minute
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, uid, new String[]{pkg});
            process.uid = uid;
            running.add(process);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(pkg, pkg + ".SyncService");
            service.pid = uid;
            service.uid = uid;
            service.activeSince = SystemClock.elapsedRealtime() - 60000;
            services.add(service);
        }
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click guard re-opens on the main looper
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Opens the list once the scan has stored the installed apps and the monitor has seen the running ones. */
    private OtherAppsActivity open() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(services);
        shadowOf(am).setProcesses(running);
        // the scan that the start-up tasks start stores the installed apps
        Robolectric.buildService(AppScanResultState.class, new Intent("ACTION_StartupService")).create().startCommand(0, 1);
        idleUntil(AppScanResultState::isScanFinished);
        MemoryMonitor.refresh(); // the running apps, looked up as the home screen does
        idleUntil(MemoryMonitor::isChecked);
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        idleUntil(() -> rows(activity).size() > 0);
        return activity;
    }

    private static RecyclerView list(FragmentActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    /** The rows as shown: a group header's text, or an app's name. */
    private static List<String> rows(FragmentActivity activity) {
        RecyclerView list = list(activity);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            OtherAppsFragment$ViewHolder holder = (OtherAppsFragment$ViewHolder) adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add((holder.headerView.getVisibility() == 0 ? holder.headerTipView : holder.nameView).getText().toString());
        }
        return rows;
    }

    @Test
    public void aRiskyAndAQuietAppAreGroupedApartAndTheFilterNarrows() throws Exception {
        install("com.example.chat", "Chat", 10101, true, "android.permission.SEND_SMS");
        install("com.example.clock", "Clock", 10102, false, "android.permission.RECEIVE_BOOT_COMPLETED");
        OtherAppsActivity activity = open();
        assertEquals("[N apps using traffic, Chat, N quiet apps, Clock]", rows(activity).toString().replaceAll("\\d+", "N"));

        activity.findViewById(R.id.filter_text_view).performClick(); // the permission panel
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.permission_grid);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title).performClick(); // SEND_SMS
        idleUntil(() -> rows(activity).size() == 2);
        assertEquals("[N apps using traffic, Chat]", rows(activity).toString().replaceAll("\\d+", "N"));
    }

    /** Taps the selection box of each app row; answers which boxes are ticked. */
    private static List<Boolean> select(OtherAppsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = list(activity);
        List<Boolean> ticked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            OtherAppsFragment$ViewHolder holder = (OtherAppsFragment$ViewHolder) list.findViewHolderForAdapterPosition(i);
            if (holder.appView.getVisibility() == 0) {
                holder.selectExpand.performClick();
                ticked.add(holder.selectBox.isChecked());
            }
        }
        return ticked;
    }

    @Test
    public void aBatchPurgeOfTwoAppsReachesPurgeService() throws Exception {
        install("com.example.chat", "Chat", 10101, false);
        install("com.example.clock", "Clock", 10102, false);
        OtherAppsActivity activity = open();
        assertEquals(1, shownWithText(activity, R.string.ui_bm_select_all)); // one bar: the box and button it binds
        assertEquals(1, shownWithText(activity, R.string.ui_bm_purge_selected));
        assertEquals("[true, true]", select(activity).toString());
        activity.findViewById(R.id.btn_selected_batch).performClick();

        Intent purge;
        do purge = shadowOf(app).getNextStartedService(); while (!"com.gardatia.appmaster.action.REQ_PURGE".equals(purge.getAction()));
        List<String> packages = new ArrayList<>();
        for (Purge.Request request : purge.<Purge.Request>getParcelableArrayListExtra("EXT_REQS")) packages.add(request.tag);
        Collections.sort(packages);
        assertEquals("[com.example.chat, com.example.clock]", packages.toString());
    }

    @Test
    public void theFirstPurgeTakesAtMostThreeApps() throws Exception {
        for (int i = 1; i <= 4; i++) install("com.example.app" + i, "App " + i, 10100 + i, false);
        OtherAppsActivity activity = open();
        CheckBox all = (CheckBox) activity.findViewById(R.id.cb_all);
        all.performClick();
        assertFalse(all.isChecked());
        assertEquals("The first purge takes at most 3 apps", ShadowToast.getTextOfLatestToast());
        assertEquals("[true, true, true, false]", select(activity).toString());
    }

    /** The screen lists the apps marked ignored (as an app's detail screen marks them), and no other. */
    @Test
    public void theIgnoredAppsScreenShowsTheIgnoredApps() throws Exception {
        PurgedApps.install(app, "com.example.chat", 10101, "Chat", 0);
        PurgedApps.install(app, "com.example.clock", 10102, "Clock", 0);
        PurgedApps.install(app, "com.example.notes", 10103, "Notes", 0);
        Robolectric.buildService(AppScanResultState.class, new Intent("ACTION_StartupService")).create().startCommand(0, 1);
        idleUntil(AppScanResultState::isScanFinished);
        ContentValues values = new ContentValues();
        values.put("ignored", 1);
        for (String pkg : new String[]{"com.example.chat", "com.example.clock"}) {
            app.getContentResolver().update(AppsContract.APPS_URI, values, "pkgName=?", new String[]{pkg});
        }
        View screen = Robolectric.buildActivity(PermissionIgnoreAppsActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"Chat", "Clock", "Notes"}) {
            ArrayList<View> found = new ArrayList<>();
            screen.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(name, !name.equals("Notes"), found.size() == 1 && found.get(0).isShown());
        }
    }

    /** The views shown with this text. */
    private static int shownWithText(FragmentActivity activity, int text) {
        String words = activity.getString(text);
        return shown(activity.getWindow().getDecorView(), v -> v instanceof TextView && words.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void theFoldedAppsShowOnePurgeButton() {
        FoldedAppsActivity folded = Robolectric.buildActivity(FoldedAppsActivity.class).setup().get();
        assertEquals(1, shownWithText(folded, R.string.ui_bm_purge_selected));
        assertEquals(0, shownWithText(folded, R.string.ui_bm_select_all)); // its box is for type 0 only
    }
}
