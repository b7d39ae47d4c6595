package com.gardatia.appmaster;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.CheckAppUpdateService;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.RowCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.gardatia.appmaster.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The system's package added / removed broadcasts reach the app's local broadcasts and its not-yet-purged list. */
@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The system's package broadcast, delivered to the receivers the manifest registers for it. */
    private void system(String action, String pkg) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        assertFalse(receivers.isEmpty());
        for (BroadcastReceiver receiver : receivers) receiver.onReceive(app, intent);
    }

    /** The app names the not-yet-purged list shows. */
    private static List<String> names(OtherAppsActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            if (holder.itemView.findViewById(R.id.app_layout).getVisibility() == 0) {
                names.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
            }
        }
        return names;
    }

    /** The package's rows in the apps table that are not marked deleted. */
    private int stored(String pkg) {
        return RowCounter.countRows(app, AppsContract.APPS_URI, "pkgName=? AND deleted=0", new String[]{pkg});
    }

    /** Runs the scan service for each request the app started it with, as the system would; answers all started services. */
    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; started.add(intent)) {
            if (intent.getComponent().getClassName().equals(AppScanResultState.class.getName())) {
                Robolectric.buildService(AppScanResultState.class, intent).create().startCommand(0, 1);
            }
        }
        return started;
    }

    @Test
    public void anAddedAppJoinsTheNotYetPurgedListAndARemovedOneLeavesIt() throws Exception {
        install("com.example.chat", "Chat");
        startedServices(); // the scan that the start-up tasks start stores the installed apps
        idleUntil(AppScanResultState::isScanFinished);

        install("com.example.clock", "Clock");
        system(Intent.ACTION_PACKAGE_ADDED, "com.example.clock");
        shadowOf(Looper.getMainLooper()).idle(); // the local broadcasts go out on the main looper
        List<String> checks = new ArrayList<>(); // AppPackageReceiver hears the local AppInstalled
        for (Intent started : startedServices()) {
            if (started.getComponent().getClassName().equals(CheckAppUpdateService.class.getName())) checks.add(started.getStringExtra("package"));
        }
        assertEquals("[com.example.clock]", checks.toString());

        shadowOf(app.getPackageManager()).deletePackage("com.example.chat");
        system(Intent.ACTION_PACKAGE_REMOVED, "com.example.chat");
        startedServices();
        idleUntil(() -> stored("com.example.clock") == 1 && stored("com.example.chat") == 0);

        MemoryMonitor.refresh();
        idleUntil(MemoryMonitor::isChecked);
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        idleUntil(() -> names(activity).size() > 0);
        assertEquals("[Clock]", names(activity).toString());
    }
}
