package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.control.permission.PermissionProvider;
import com.gardatia.appmaster.ipc.PermissionAction;
import com.gardatia.appmaster.ipc.PermissionGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network permission manager forbids a network to one purged app: saved and sent to the app. */
@RunWith(RobolectricTestRunner.class)
public class NetPermissionTest {
    private static final String PKG = "com.example.notes";

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    @Test
    public void aNetworkForbiddenOnTheManagerIsSavedAndSentToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setAppContext(app);
        PurgedApps.install(app, PKG, 10123, "Notes", 1, "android.permission.INTERNET");
        AppInfoLoader.loadPackage(app, PKG);

        // as the home's network page and MainActivity's net icon start it: no extras
        AppNetPermissionManagerActivity screen = Robolectric.buildActivity(AppNetPermissionManagerActivity.class,
                new Intent(app, AppNetPermissionManagerActivity.class)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.permission_listView);
        assertEquals(2, list.getAdapter().getCount()); // the title row and the purged app
        View row = list.getChildAt(1);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.app_name_tv)).getText().toString());
        assertEquals(4, PermissionProvider.queryPackageFlags(PKG)); // allowed
        row.findViewById(R.id.net_setting_bt_forbidden).performClick();
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) idle();

        assertEquals(36, PermissionProvider.queryPackageFlags(PKG)); // int2 set: the forbid switch's network
        assertEquals(app.getString(R.string.net_permission_fake),
                ((TextView) row.findViewById(R.id.net_permission_tv)).getText().toString());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(PKG + ".gardatia.ACTION", sent.get(0).getAction());
        assertEquals(PKG, sent.get(0).getPackage());
        Parcel p = PurgedApps.message(sent.get(0).getByteArrayExtra("u2apcldata"));
        assertEquals(1, p.readInt()); // version
        assertEquals(PermissionGroup.Network.code, p.readInt());
        assertEquals(PermissionAction.ALLOW.code, p.readInt()); // the first network, bit 0x10
        assertEquals(PermissionAction.UNSUPPORT.code, p.readInt());
        assertEquals(PermissionAction.FORBIDDEN.code, p.readInt()); // the second, bit 0x20
    }

    @Test
    public void theManagerRecreatedOnRotationShowsOneList() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setAppContext(app);
        AppNetPermissionManagerActivity screen = Robolectric.buildActivity(AppNetPermissionManagerActivity.class,
                new Intent(app, AppNetPermissionManagerActivity.class)).setup().recreate().get();
        List<Fragment> lists = screen.getSupportFragmentManager().getFragments().stream()
                .filter(Objects::nonNull).collect(Collectors.toList());
        assertEquals(1, lists.size());
        assertTrue(lists.get(0).getView().isShown());
    }
}
