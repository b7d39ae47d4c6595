package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.PermissionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A device model chosen on the disguise screen and applied to two purged apps reaches both. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDisguiseTest {

    /** A purged app as its hello to the provider stores it. */
    private static void register(Application app, String pkg, String label, int uid) {
        PurgedApps.install(app, pkg, uid, label, 7); // a purged app's wrapper level
        AppInfoLoader.loadPackage(app, pkg);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    @Test
    public void aChosenModelAppliedToTwoPurgedAppsReachesBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PermissionProvider.class); // the host creates it on the main thread at start
        register(app, "com.example.bank", "Bank", 10401);
        register(app, "com.example.shop", "Shop", 10402);

        DisguiseMainActivity main = Robolectric.buildActivity(DisguiseMainActivity.class).setup().get();
        main.findViewById(R.id.disguise_tab_1).performClick();
        idle();
        Fragment apps = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DisguiseAppsFragment) apps = f;
        apps.getView().findViewById(R.id.btn_choose_new_type).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
        ChooseDeviceTypeActivity chooser = Robolectric.buildActivity(ChooseDeviceTypeActivity.class, choose.intent).setup().get();
        ListView models = (ListView) chooser.findViewById(R.id.list);
        models.performItemClick(models.getChildAt(2), 2, 2); // Xiaomi Mi 5
        assertTrue(chooser.isFinishing());
        shadowOf(main).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), null);
        idle();

        apps.getView().findViewById(R.id.btn_next).performClick();
        DisguiseAddActivity add = Robolectric.buildActivity(DisguiseAddActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView candidates = (ListView) add.findViewById(R.id.list);
        for (int i = 0; i < 200 && candidates.getChildCount() < 2; i++) idle();
        assertEquals(2, candidates.getChildCount());
        candidates.getChildAt(0).findViewById(R.id.item_rightman).performClick();
        candidates.getChildAt(1).findViewById(R.id.item_rightman).performClick();
        for (int i = 0; i < 20; i++) idle(); // the rows fade out, then the queued apps are applied

        List<String> told = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().endsWith(".gardatia.ACTION")) told.add(sent.getPackage() + " " + sent.getAction());
        }
        assertTrue(told.toString(), told.contains("com.example.bank com.example.bank.gardatia.ACTION"));
        assertTrue(told.toString(), told.contains("com.example.shop com.example.shop.gardatia.ACTION"));
        try (Cursor c = app.getContentResolver().query(ConfigAppContract.CONTENT_URI2, new String[]{"pkgName"},
                "configItemType=4 AND text1=?", new String[]{"MI 5"}, "pkgName")) {
            assertEquals(2, c.getCount());
        }
        // Opened again, the disguise page lists both apps under the model.
        main = Robolectric.buildActivity(DisguiseMainActivity.class).setup().get();
        main.findViewById(R.id.disguise_tab_1).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DisguiseAppsFragment) apps = f;
        ListView shown = (ListView) apps.getView().findViewById(R.id.base_app_list_fragment_list_view);
        for (int i = 0; i < 100 && shown.getChildCount() < 2; i++) idle();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < shown.getChildCount(); i++) {
            labels.add(((TextView) shown.getChildAt(i).findViewById(R.id.item_label)).getText().toString());
        }
        assertEquals("[Bank, Shop]", labels.toString());
    }
}
