package com.gardatia.appmaster.presentation.view.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.ui.activity.AllAppActivity;
import com.gardatia.appmaster.ui.activity.AppDetailActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.gardatia.appmaster.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The all-software list shows the installed purged apps under their labels, in each sort order; a row opens its app's detail, in the all-software list of the older permission home too. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /** An installed app that carries the purge's meta-data, as a purged app does. */
    static void install(Application app, String pkg, String label, long installed, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = installed;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("gardatia", 1);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.local_text_view)).getText().toString());
        }
        return labels;
    }

    @Test
    public void theAllSoftwareListShowsTheInstalledAppsInEachOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.sms", "Bravo Messages", 1000L, "android.permission.SEND_SMS",
                "android.permission.READ_CONTACTS");
        install(app, "com.example.maps", "Charlie Maps", 3000L, "android.permission.ACCESS_FINE_LOCATION");
        install(app, "com.example.notes", "Alpha Notes", 2000L);
        // the scan that the start-up tasks start stores the installed apps
        Robolectric.buildService(AppScanResultState.class, new Intent("ACTION_StartupService")).create().startCommand(0, 1);
        idleUntil(AppScanResultState::isScanFinished);

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class, AppListActivity.createIntent(app)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.app_list_fragment_list_view);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("[Alpha Notes, Bravo Messages, Charlie Maps]", labels(list).toString());

        activity.findViewById(R.id.sort_by_permission).performClick();
        idleUntil(() -> labels(list).get(0).startsWith("Bravo"));
        assertEquals("[Bravo Messages, Charlie Maps, Alpha Notes]", labels(list).toString());

        activity.findViewById(R.id.sort_by_install_time).performClick();
        idleUntil(() -> labels(list).get(0).startsWith("Charlie"));
        assertEquals("[Charlie Maps, Alpha Notes, Bravo Messages]", labels(list).toString());
    }

    @Test
    public void aRowOpensItsAppsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.notes", "Alpha Notes", 2000L);
        Robolectric.buildService(AppScanResultState.class, new Intent("ACTION_StartupService")).create().startCommand(0, 1);
        idleUntil(AppScanResultState::isScanFinished);

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class, AppListActivity.createIntent(app)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.app_list_fragment_list_view);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.notes", detail.getStringExtra("pkgName"));
    }

    @Test
    public void aRowOfTheOlderHomesAllSoftwareListOpensItsAppsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.notes", "Alpha Notes", 2000L);
        Robolectric.buildService(AppScanResultState.class, new Intent("ACTION_StartupService")).create().startCommand(0, 1);
        idleUntil(AppScanResultState::isScanFinished);

        // opened as the older permission home's all-software item opens it (PermissionScanActivity)
        AllAppActivity activity = Robolectric.buildActivity(AllAppActivity.class,
                new Intent(app, AllAppActivity.class).putExtra("isShowMonitorFragment", false)).setup().get();
        final ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.fl_all_app).getView()
                .findViewById(R.id.app_list_fragment_list_view);
        idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertTrue(row.isShown());
        assertEquals("Alpha Notes", ((TextView) row.findViewById(R.id.local_text_view)).getText().toString());
        row.performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.notes", detail.getStringExtra("pkgName"));
    }

    /** How many views under view (itself included) are shown and match. */
    public static int shown(View view, Predicate<View> which) {
        int n = view.isShown() && which.test(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), which);
        }
        return n;
    }

    /** The title bars a screen shows: its action bar, if showing, and each title bar view. */
    private static int titleBars(AppCompatActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        return (bar != null && bar.isShowing() ? 1 : 0)
                + shown(activity.getWindow().getDecorView(), v -> v instanceof MainTitleBarLayout);
    }

    @Test
    public void eachAllSoftwareScreenShowsOneTitleBar() {
        Application app = RuntimeEnvironment.getApplication();
        AppListActivity tabs = Robolectric.buildActivity(AppListActivity.class, AppListActivity.createIntent(app)).setup().get();
        assertEquals(1, titleBars(tabs));
        assertTrue(tabs.getSupportActionBar().isShowing()); // the one the activity titles

        AllAppActivity all = Robolectric.buildActivity(AllAppActivity.class).setup().get();
        assertEquals(1, titleBars(all));
        assertTrue(all.findViewById(R.id.tbBar_all_app).isShown()); // the one the activity binds
    }
}
