package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.ProtectionMode;
import com.gardatia.appmaster.ipc.PermissionAction;
import com.gardatia.appmaster.ipc.PermissionGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.gardatia.appmaster.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older permission home's category path, from a category tile to one purged app's permission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCategoryPathTest {
    private static final String PKG = "com.example.notes";

    private static String summary(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.summary)).getText().toString();
    }

    @Test
    public void aPermissionForbiddenFromThePrivacyTileIsSavedAndSentToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setAppContext(app);
        // a purged app holding READ_CONTACTS; the home's own scan stores its row
        PurgedApps.install(app, PKG, 10123, null, 1, "android.permission.READ_CONTACTS");

        PermissionScanActivity home = Robolectric.buildActivity(PermissionScanActivity.class).setup().get();
        home.findViewById(R.id.scan_category_item_2).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ProtectionMode.PRIVACYPROTECTION.ordinal(), open.getIntExtra("permission-cat-type", -1));
        ActivityController<PermissionCategoryActivity> back = Robolectric.buildActivity(PermissionCategoryActivity.class, open).setup();
        PermissionCategoryActivity category = back.get();
        assertEquals(app.getString(R.string.lengxue_title),
                ((TextView) category.findViewById(R.id.permission_category_activity_title_view)).getText().toString());
        ListView perms = (ListView) category.findViewById(R.id.lvCategoryPkgs);
        idleUntil(() -> perms.getAdapter().getCount() == 7);
        int contacts = 4; // send SMS, call, read SMS, call log, contacts, phone state, location
        assertEquals("1 app holds it, 0 forbidden", summary(perms, contacts));

        perms.getAdapter().getView(contacts, null, perms).performClick();
        Intent read = shadowOf(app).getNextStartedActivity();
        ReadPermissionActivity screen = Robolectric.buildActivity(ReadPermissionActivity.class, read).setup().get();
        ListView apps = (ListView) screen.findViewById(R.id.list);
        idleUntil(() -> apps.getAdapter().getCount() >= 2); // the header and the purged app
        View row = apps.getAdapter().getView(1, null, apps);
        assertEquals(PKG, ((TextView) row.findViewById(R.id.text1)).getText().toString());
        row.findViewById(R.id.forbid_image_view).performClick();
        idleUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        assertEquals(PermissionState.Forbidden, AppInfoLoader.loadPackageRecord(app, PKG, false)
                .findPermissionInfo(PermissionType.READ_CONTACTS).control);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(PKG + ".gardatia.ACTION", sent.get(0).getAction());
        Parcel p = PurgedApps.message(sent.get(0).getByteArrayExtra("u2apcldata"));
        assertEquals(1, p.readInt()); // version
        assertEquals(PermissionGroup.Contacts.code, p.readInt());
        assertEquals(PermissionAction.FORBIDDEN.code, p.readInt());

        back.pause().resume(); // back on the category screen: its counts are read again
        idleUntil(() -> summary(perms, contacts).endsWith("1 forbidden"));
        assertEquals("1 app holds it, 1 forbidden", summary(perms, contacts));
    }
}
