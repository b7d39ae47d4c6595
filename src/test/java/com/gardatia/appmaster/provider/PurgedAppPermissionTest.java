package com.gardatia.appmaster.provider;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.data.provider.RecordProvider;
import com.gardatia.appmaster.ipc.ParcelUtil;
import com.gardatia.appmaster.ipc.PermissionAction;
import com.gardatia.appmaster.ipc.PermissionGroup;
import com.gardatia.appmaster.ipc.PermissionSubGroup;
import com.gardatia.appmaster.presentation.view.activity.MonitoredCategoriesActivity;
import com.gardatia.appmaster.ui.activity.AppDetailActivity;
import com.gardatia.appmaster.ui.activity.AppDetailActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A purged app's permissions, set in AppMaster or asked for by the app, and its monitoring records. */
@RunWith(RobolectricTestRunner.class)
public class PurgedAppPermissionTest {
    private static final String PKG = "com.example.notes";
    private static final int UID = 10123;
    private Application app;

    /** A purged app installed, and marked as the purge marks it: its row read from its wrapper's meta-data. */
    @Before
    public void installPurgedApp() {
        app = RuntimeEnvironment.getApplication();
        AppState.setAppContext(app);
        install(PKG, UID, 1);
        AppInfoLoader.loadPackage(app, PKG);
        // the system makes the app's providers on its main thread as the process starts
        app.getContentResolver().acquireContentProviderClient("com.gardatia.appmaster.ppc").close();
    }

    private void install(String pkg, int uid, int wrapper) {
        PurgedApps.install(app, pkg, uid, null, wrapper, "android.permission.READ_CONTACTS");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The purged app asks AppMaster's provider, as its wrapper does, on a binder thread of its own. */
    private Future<Bundle> ask(PermissionGroup group, PermissionSubGroup sub) {
        Parcel p = Parcel.obtain();
        p.writeInt(2); // prompt
        p.writeInt(group.code);
        p.writeInt(sub.ordinal());
        ParcelUtil.writeString(p, null);
        p.writeString(null);
        Bundle extras = new Bundle();
        extras.putString("a2upkg", PKG);
        extras.putByteArray("a2upcldata", p.marshall());
        ShadowBinder.setCallingUid(UID);
        FutureTask<Bundle> call = new FutureTask<>(() -> app.getContentResolver()
                .call(Uri.parse("content://com.gardatia.appmaster.ppc"), "1", null, extras));
        new Thread(call).start();
        return call;
    }

    /** The answer the app is given: the group it asked about, then the action. */
    private static int[] answer(Bundle reply) {
        Parcel p = PurgedApps.message(reply.getByteArray("u2apcldata"));
        return new int[]{reply.getInt("u2aerrcode"), p.readInt(), p.readInt()};
    }

    /** The overlay the prompt puts on screen, once it is there. */
    private View promptWindow(int button) throws InterruptedException {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (int i = 0; i < 200; i++) {
            idle(0);
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
                if (v.findViewById(button) != null) {
                    return v;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aForbiddenNotificationIsSavedAndSentToTheApp() throws Exception {
        // AppDetailActivity2.startWithPermissions' intent, as a monitoring record's row opens the app's details
        Intent intent = new Intent(app, AppDetailActivity2.class).putExtra("pkgName", PKG)
                .putExtra("extra_type", 1).putExtra("extra_goto_permissions", true);
        AppDetailActivity2 screen = Robolectric.buildActivity(AppDetailActivity2.class, intent).setup().get();
        idle(1000);
        CheckBox notify = (CheckBox) screen.findViewById(R.id.notify_check);
        assertTrue(notify.isChecked());
        notify.performClick();
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            idle(100);
            Thread.sleep(20);
        }

        assertEquals(PermissionState.Forbidden, AppInfoLoader.loadPackageRecord(app, PKG, false)
                .findPermissionInfo(PermissionType.SHOW_NOTIFICATION).control);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(PKG + ".gardatia.ACTION", sent.get(0).getAction());
        assertEquals(PKG, sent.get(0).getPackage());
        Parcel p = PurgedApps.message(sent.get(0).getByteArrayExtra("u2apcldata"));
        assertEquals(1, p.readInt()); // version
        assertEquals(PermissionGroup.Notification.code, p.readInt());
        assertEquals(PermissionAction.FORBIDDEN.code, p.readInt());
    }

    @Test
    public void aPromptAnsweredAllowIsRemembered() throws Exception {
        Future<Bundle> reply = ask(PermissionGroup.Contacts, PermissionSubGroup.EGroupSub_Contacts_Query);
        View prompt = promptWindow(R.id.accept_btn);
        assertTrue(((CheckBox) prompt.findViewById(R.id.checkbox)).isChecked()); // remember
        prompt.findViewById(R.id.accept_btn).performClick();
        assertArrayEquals(new int[]{0, PermissionGroup.Contacts.code, PermissionAction.ALLOW.code},
                answer(reply.get(5, TimeUnit.SECONDS)));
        assertEquals(PermissionState.Allow, AppInfoLoader.loadPackageRecord(app, PKG, false)
                .findPermissionInfo(PermissionType.READ_CONTACTS).control);

        reply = ask(PermissionGroup.Contacts, PermissionSubGroup.EGroupSub_Contacts_Query); // asked again: no prompt
        assertArrayEquals(new int[]{0, PermissionGroup.Contacts.code, PermissionAction.ALLOW.code},
                answer(reply.get(5, TimeUnit.SECONDS)));
    }

    @Test
    public void anUnansweredPromptTimesOutToForbidden() throws Exception {
        Future<Bundle> reply = ask(PermissionGroup.Notification, PermissionSubGroup.EGroupSub_Notification);
        assertTrue(promptWindow(R.id.btn_allow) != null);
        idle(15000);
        assertArrayEquals(new int[]{0, PermissionGroup.Notification.code, PermissionAction.FORBIDDEN.code},
                answer(reply.get(5, TimeUnit.SECONDS)));
        assertEquals(PermissionState.Forbidden, AppInfoLoader.loadPackageRecord(app, PKG, false)
                .findPermissionInfo(PermissionType.SHOW_NOTIFICATION).control);
    }

    /** A record batch as the wrapper sends it: "pType|cType|state|permission|seconds" each. */
    private static ContentValues batch(String pkg, String... fmts) {
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("uutype", ProtocolType.EProtocolType_a2u_AddRecords.getCode());
        values.put("uucnt", fmts.length);
        for (int i = 0; i < fmts.length; i++) {
            values.put("fmtL" + i, fmts[i]);
            values.put("desc" + i, "");
        }
        return values;
    }

    @Test
    public void aCallerOwningNoPurgedAppIsRefused() {
        install("com.example.game", 10999, 0);
        ShadowBinder.setCallingUid(10999);
        assertThrows(SecurityException.class, () -> app.getContentResolver().insert(RecordProvider.AUTHORITY_URI,
                batch("com.example.game", "0|0|2|8|0")));
    }

    @Test
    public void aRecordBatchIsCountedInItsCategory() throws Exception {
        String fmt = "%d|%d|%d|%d|0"; // seconds 0: now
        String forbiddenRead = String.format(fmt, PermissionSubGroup.EGroupSub_Contacts_Query.ordinal(),
                PermissionGroup.Contacts.code, PermissionState.Forbidden.getValue(), PermissionType.READ_CONTACTS.getCode());
        String allowedRead = String.format(fmt, PermissionSubGroup.EGroupSub_Contacts_Query.ordinal(),
                PermissionGroup.Contacts.code, PermissionState.Allow.getValue(), PermissionType.READ_CONTACTS.getCode());
        String forbiddenWifi = String.format(fmt, PermissionSubGroup.EGroupSub_Network_Wifi.ordinal(),
                PermissionGroup.Network.code, PermissionState.Forbidden.getValue(), PermissionType.INTERNET_WIFI.getCode());
        ShadowBinder.setCallingUid(UID);
        app.getContentResolver().insert(RecordProvider.AUTHORITY_URI,
                batch(PKG, forbiddenRead, forbiddenRead, allowedRead, forbiddenWifi));
        ShadowBinder.setCallingUid(Process.myUid());

        MonitoredCategoriesActivity screen = Robolectric.buildActivity(MonitoredCategoriesActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getChildCount() < 4; i++) {
            idle(10);
            Thread.sleep(10);
        }
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            counts.append(((TextView) list.getChildAt(i).findViewById(R.id.subtitle_view)).getText()
                    .toString().replaceAll("\\D", "")).append(' ');
        }
        assertEquals("0 2 0 1 ", counts.toString()); // boost, privacy, notification, network: today's forbidden
    }

    /** The older per-app detail, a screen of another version: it opens on the purged app and lists its permission. */
    @Test
    public void theOlderDetailScreenShowsThePurgedApp() {
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent(app, AppDetailActivity.class).putExtra("pkgName", PKG)).setup().get();
        idle(100);
        assertEquals(PKG, ((TextView) detail.findViewById(R.id.app_name)).getText().toString());
        assertEquals(app.getString(R.string.app_detail_dangerous_count, 1), // READ_CONTACTS
                ((TextView) detail.findViewById(R.id.dangerous_permission_header)).getText().toString());
    }

    /** While the purged app prepares, AppMaster shows its banner over it; the app's hide takes it away. */
    @Test
    public void thePreparingAppsBannerShowsUntilItIsHidden() throws Exception {
        ShadowBinder.setCallingUid(UID);
        app.getContentResolver().delete(PrepareAppProvider.CONTENT_URI,
                String.valueOf(ProtocolType.EProtocolType_a2u_PrepareShow.getCode()), new String[]{PKG, "1"});
        View banner = promptWindow(R.id.banner_text);
        assertEquals(app.getString(R.string.toast_permission_banner, PKG),
                ((TextView) banner.findViewById(R.id.banner_text)).getText().toString());

        app.getContentResolver().delete(PrepareAppProvider.CONTENT_URI,
                String.valueOf(ProtocolType.EProtocolType_a2u_PrepareHide.getCode()), new String[]{PKG, "1"});
        idle(0);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
    }
}
