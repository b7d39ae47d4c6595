package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.ipc.PermissionAction;
import com.gardatia.appmaster.ipc.PermissionGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.gardatia.appmaster.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A permission screen's menu sets one permission's state for all purged apps. */
@RunWith(RobolectricTestRunner.class)
public class PermissionForAllTest {
    private static final String[] PKGS = {"com.example.notes", "com.example.chat"};

    /** A purged app holding SEND_SMS, marked as its wrapper marks it, and its row read from it. */
    private static void installPurgedApp(Application app, String pkg, int uid) {
        PurgedApps.install(app, pkg, uid, null, 1, "android.permission.SEND_SMS");
        AppInfoLoader.loadPackage(app, pkg);
    }

    @Test
    public void forbidAllFromThePrivacyMenuIsSavedAndSentToEachApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setAppContext(app);
        installPurgedApp(app, PKGS[0], 10123);
        installPurgedApp(app, PKGS[1], 10124);

        // opened as the home's privacy tile opens it (HomePresenterImpl$ViewPager1): no extras; page 0 is SEND_SMS
        PrivacyPermissionsActivity screen = Robolectric.buildActivity(PrivacyPermissionsActivity.class,
                new Intent(app, PrivacyPermissionsActivity.class)).setup().get();
        ListView list = (ListView) screen.findFragment(PermissionType.SEND_SMS).getView().findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getCount() >= 3); // two apps and the footer
        Menu menu = ((Toolbar) screen.findViewById(2131690508)).getMenu();
        SubMenu all = menu.findItem(R.id.menu_common_group).getSubMenu();
        MenuItem forbidAll = null;
        for (int i = 0; i < all.size(); i++) {
            if (all.getItem(i).getTitle().toString().equals(app.getString(R.string.util_menu_forbid_all))) {
                forbidAll = all.getItem(i);
            }
        }
        ((MenuBuilder) all).performItemAction(forbidAll, 0); // as a tap on the item
        idleUntil(() -> shadowOf(app).getBroadcastIntents().size() >= 2);

        assertForbiddenAndSentToEachApp(app);
    }

    /** Both apps' SEND_SMS saved as Forbidden, and each sent its one broadcast saying so. */
    private static void assertForbiddenAndSentToEachApp(Application app) {
        List<String> sentTo = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            sentTo.add(sent.getAction());
            Parcel p = PurgedApps.message(sent.getByteArrayExtra("u2apcldata"));
            assertEquals(1, p.readInt()); // version
            assertEquals(PermissionGroup.Sms.code, p.readInt());
            assertEquals(PermissionAction.FORBIDDEN.code, p.readInt());
        }
        for (String pkg : PKGS) {
            assertEquals(PermissionState.Forbidden, AppInfoLoader.loadPackageRecord(app, pkg, false)
                    .findPermissionInfo(PermissionType.SEND_SMS).control);
            assertEquals(1, sentTo.stream().filter((pkg + ".gardatia.ACTION")::equals).count());
        }
        assertEquals(2, sentTo.size());
    }

    /** The view on screen, in the activity's window or a popup's, that reads this text. */
    private static View shown(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.isShown()) {
                    return view;
                }
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    @Test
    public void forbidAllFromTheReadPermissionScreensBatchItemIsSavedAndSentToEachApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setAppContext(app);
        installPurgedApp(app, PKGS[0], 10123);
        installPurgedApp(app, PKGS[1], 10124);
        Robolectric.buildActivity(PermissionScanActivity.class).setup(); // the older permission home makes the title-bar menu

        // opened as a category's permission row opens it (PermissionItemClickListener)
        Intent open = new Intent(app, ReadPermissionActivity.class).putExtra("permission-title", "Send SMS")
                .putExtra("permission-type", PermissionType.SEND_SMS.getCode());
        ReadPermissionActivity screen = Robolectric.buildActivity(ReadPermissionActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getCount() >= 3); // the header and two apps
        screen.findViewById(R.id.main_title_bar_menu).performClick(); // a tap on the title bar's menu icon
        shadowOf(Looper.getMainLooper()).idle(); // the title-bar menu drops down
        shown(app.getString(R.string.qz_menu_batch_disable)).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the states drop down
        View forbidAll = shown(app.getString(R.string.util_menu_forbid_all));
        View row = forbidAll;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView states = (ListView) row.getParent();
        states.performItemClick(row, states.getPositionForView(row), 0); // a tap on the state
        idleUntil(() -> shadowOf(app).getBroadcastIntents().size() >= 2);

        assertForbiddenAndSentToEachApp(app);
    }
}
