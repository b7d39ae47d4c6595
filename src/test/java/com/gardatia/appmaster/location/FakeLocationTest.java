package com.gardatia.appmaster.location;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.loader.LocationStore;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.PermissionProvider;
import com.gardatia.appmaster.ui.activity.AddLocationActivity;
import com.gardatia.appmaster.ui.activity.ChooseLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fake locations captured, listed, applied to purged apps and removed. */
@RunWith(RobolectricTestRunner.class)
public class FakeLocationTest {

    private static ShadowLocationManager gpsOn(Application app) {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    @Test
    public void theCurrentLocationIsSavedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager lm = gpsOn(app);
        AddLocationActivity activity = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.add_location_input)).setText("Office");
        activity.findViewById(R.id.header_right_button).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            lm.simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
        List<LocationEntry> saved = LocationStore.listAll(false);
        assertEquals(1, saved.size());
        assertEquals("Office", saved.get(0).name);
        assertEquals(LocationKind.CURSTOM, saved.get(0).kind);
        assertEquals(48.8566, saved.get(0).location.latitude, 1e-6);
        assertEquals(2.3522, saved.get(0).location.longitude, 1e-6);
        row(open(new Intent(app, ChooseLocationActivity.class)), "Office"); // listed in the chooser
    }

    private static int register(Application app, String pkg, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("gardatia", 7); // a purged app's wrapper level
        shadowOf(app.getPackageManager()).installPackage(info);
        AppInfoLoader.loadPackage(app, pkg); // what the purged app's hello to the provider stores
        try (Cursor c = app.getContentResolver().query(AppsContract.APPS_URI, new String[]{"_id"},
                "pkgName=?", new String[]{pkg}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The chooser, once its list shows the presets. */
    private static ChooseLocationActivity open(Intent intent) throws InterruptedException {
        ChooseLocationActivity activity = Robolectric.buildActivity(ChooseLocationActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return activity;
    }

    private static View row(ChooseLocationActivity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.location_item_text);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aLocationAppliedToTwoPurgedAppsReachesBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PermissionProvider.class); // the host creates it on the main thread at start
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(register(app, "com.example.maps", 10301));
        ids.add(register(app, "com.example.taxi", 10302));
        Intent intent = new Intent(app, ChooseLocationActivity.class).putExtra("pkg_name", ids);
        ChooseLocationActivity activity = open(intent);
        row(activity, "London").performClick();
        activity.onBackPressed();
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(activity.isFinishing());
        List<String> told = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().endsWith(".gardatia.ACTION")) told.add(sent.getPackage() + " " + sent.getAction());
        }
        assertTrue(told.toString(), told.contains("com.example.maps com.example.maps.gardatia.ACTION"));
        assertTrue(told.toString(), told.contains("com.example.taxi com.example.taxi.gardatia.ACTION"));
        try (Cursor c = app.getContentResolver().query(ConfigAppContract.CONTENT_URI2, new String[]{"pkgName", "real1", "real2"},
                "configItemType=3", null, "pkgName")) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                assertEquals(c.getString(0), 51.5074, c.getDouble(1), 1e-6);
            }
        }
    }

    @Test
    public void aStoredLocationIsRemovedByLongPress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationStore.insert("Office", new UuLocation(48.8566, 2.3522, 0, 0, 0, 0, 0, -1, 0, null));
        ChooseLocationActivity activity = open(new Intent(app, ChooseLocationActivity.class));
        row(activity, "Office").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() > 1 + 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(1 + 4, list.getAdapter().getCount()); // the presets' header and the presets
        assertTrue(LocationStore.listAll(false).isEmpty());
    }

    @Test
    public void anEmptyNameIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        gpsOn(app);
        AddLocationActivity activity = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        activity.findViewById(R.id.header_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.lable_add_trust_location_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertTrue(LocationStore.listAll(false).isEmpty());
    }
}
