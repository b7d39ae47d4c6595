package com.gardatia.appmaster.control.permission.purge;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.gardatia.appmaster.Purge;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.ui.activity.AppCleanTaskActivity;
import com.gardatia.appmaster.ui.activity.PermissionBatchPurgeActivity;
import com.gardatia.appmaster.ui.activity.PermissionConfigActivity;
import com.gardatia.appmaster.ui.activity.PermissionPurgeTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.gardatia.appmaster.MainLooper.idleUntil;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.hostInstall;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.purged;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.runPurge;
import static com.gardatia.appmaster.control.permission.purge.PurgeServiceTest.sampleApk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The batch purge from the tip screen to the permission configuration of the purged apps. */
@RunWith(RobolectricTestRunner.class)
public class BatchPurgeTest {
    static final String PKG2 = "org.sample.weather";
    static final String CONFIG_PAGE = "com.gardatia.appmaster.BATCH_PURGE_CONFIG_PAGE";

    @Test
    public void twoAppsChosenOnTheBatchScreenArePurgedAndTheirPermissionsOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        hostInstall(app, sampleApk(app, PurgeServiceTest.PKG));
        hostInstall(app, sampleApk(app, PKG2));
        // the scan that the start-up tasks start stores the installed apps
        Robolectric.buildService(AppScanResultState.class, new Intent("ACTION_StartupService")).create().startCommand(0, 1);
        idleUntil(AppScanResultState::isScanFinished);

        // the tip screen, which the older permission home's purge button opens (PermissionScanTest)
        PermissionPurgeTipActivity tip = Robolectric.buildActivity(PermissionPurgeTipActivity.class).setup().get();
        tip.findViewById(R.id.purge_tip_confirm).performClick();
        PermissionBatchPurgeActivity batch = Robolectric.buildActivity(PermissionBatchPurgeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) batch.findViewById(R.id.permission_packages);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) { // the user ticks both rows
            list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        }
        batch.findViewById(R.id.btn_purge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertEquals(AppCleanTaskActivity.class.getName(), clean.getComponent().getClassName());
        Robolectric.buildActivity(AppCleanTaskActivity.class, clean).setup().recreate(); // the user turns the phone

        List<Intent> services = shadowOf(app).getAllStartedServices();
        assertEquals("the batch is sent once", 1, services.stream()
                .filter(s -> "com.gardatia.appmaster.action.REQ_PURGE".equals(s.getAction())).count());
        Intent request = services.get(services.size() - 1);
        assertEquals("com.gardatia.appmaster.action.REQ_PURGE", request.getAction());
        List<String> chosen = new ArrayList<>();
        for (Purge.Request r : request.<Purge.Request>getParcelableArrayListExtra("EXT_REQS")) {
            chosen.add(r.tag); // the package, as PurgeService reads it
        }
        chosen.sort(null);
        assertEquals(List.of(PurgeServiceTest.PKG, PKG2), chosen);

        runPurge(app, () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && CONFIG_PAGE.equals(next.getAction());
        });
        assertTrue(purged(PurgeServiceTest.PKG) && purged(PKG2));
        Intent config = shadowOf(app).getNextStartedActivity();
        assertEquals(CONFIG_PAGE, config.getAction());
        assertEquals(PermissionConfigActivity.class.getName(),
                app.getPackageManager().resolveActivity(config, 0).activityInfo.name);
        List<String> configured = new ArrayList<>(config.getStringArrayListExtra("permissionConfig"));
        configured.sort(null);
        assertEquals(List.of(PurgeServiceTest.PKG, PKG2), configured);
        PermissionConfigActivity screen = Robolectric.buildActivity(PermissionConfigActivity.class, config).setup().get();
        assertEquals(2, ((ListView) screen.findViewById(R.id.lvConfig)).getAdapter().getCount());
    }
}
