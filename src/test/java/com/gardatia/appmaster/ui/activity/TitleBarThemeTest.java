package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.ProtectionMode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A screen that draws its own title bar shows it alone, without the theme's action bar above it. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarThemeTest {
    @Rule
    public final ServerSetup setup = new ServerSetup(false);

    @Test
    public void eachScreenWithItsOwnTitleBarShowsNoActionBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object[][] screens = {
                {new Intent(app, AppStoreActivity.class), R.id.topbar},
                {new Intent(app, AppStoreSettingActivity.class), R.id.title_bar},
                {new Intent(app, ReadPermissionActivity.class).putExtra("permission-title", "Send SMS")
                        .putExtra("permission-type", PermissionType.SEND_SMS.getCode()), R.id.permission_read_bar},
                {new Intent(app, PermissionCategoryActivity.class).putExtra("permission-cat-title", "Privacy")
                        .putExtra("permission-cat-type", ProtectionMode.PRIVACYPROTECTION.ordinal()),
                        R.id.permission_category_activity_title_view},
                {new Intent(app, PermissionScanActivity.class), R.id.uip_scan_title},
                {new Intent(app, PermissionIgnoreAppsActivity.class), R.id.tv_title},
                {new Intent(app, AppMasterProtoclActivity.class), R.id.main_title_bar_layout},
        };
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            Class<? extends AppCompatActivity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
            ActivityController<? extends AppCompatActivity> opened = Robolectric.buildActivity(type, intent).setup();
            AppCompatActivity activity = opened.get();
            ActionBar bar = activity.getSupportActionBar();
            assertFalse(type.getSimpleName(), bar != null && bar.isShowing());
            assertTrue(type.getSimpleName(), activity.findViewById((Integer) screen[1]).isShown());
            opened.pause(); // left, as the user leaves it: the store's banner stops its timer
        }
    }
}
