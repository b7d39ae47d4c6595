package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.PurgedApps;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.data.provider.RecordProvider;
import com.gardatia.appmaster.ipc.PermissionGroup;
import com.gardatia.appmaster.ipc.PermissionSubGroup;
import com.gardatia.appmaster.presentation.view.activity.MonitoredCategoriesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A purged app's monitoring records, as its record screens show them. */
@RunWith(RobolectricTestRunner.class)
public class MonitorRecordTest {
    private static final String PKG = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();
    private String contacts;
    private String location;

    /** The purged app sends its wrapper's batch: a contacts read allowed, then a location asked. */
    @Before
    public void sendRecords() {
        PurgedApps.install(app, PKG, 10123, "Notes", 1);
        AppState.setAppContext(app);
        AppInfoLoader.loadPackage(app, PKG); // its row, as the purge marks it
        send(record(PermissionSubGroup.EGroupSub_Contacts_Query, PermissionGroup.Contacts, PermissionState.Allow, PermissionType.READ_CONTACTS),
                record(PermissionSubGroup.EGroupSub_Location, PermissionGroup.Location, PermissionState.Prompt, PermissionType.ACCESS_FINE_LOCATION));
        contacts = app.getString(PermissionType.READ_CONTACTS.getLabelRes());
        location = app.getString(PermissionType.ACCESS_FINE_LOCATION.getLabelRes());
    }

    /** A record as the wrapper writes it: "pType|cType|state|permission|seconds", seconds 0 for now. */
    private static String record(PermissionSubGroup sub, PermissionGroup group, PermissionState state, PermissionType type) {
        return sub.ordinal() + "|" + group.code + "|" + state.getValue() + "|" + type.getCode() + "|0";
    }

    /** A batch inserted as the purged app's wrapper inserts it (uutype 18). */
    private void send(String... records) {
        ContentValues values = new ContentValues();
        values.put("pkg", PKG);
        values.put("uutype", ProtocolType.EProtocolType_a2u_AddRecords.getCode());
        values.put("uucnt", records.length);
        for (int i = 0; i < records.length; i++) {
            values.put("fmtL" + i, records[i]);
        }
        ShadowBinder.setCallingUid(10123);
        app.getContentResolver().insert(RecordProvider.AUTHORITY_URI, values);
        ShadowBinder.setCallingUid(Process.myUid());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The privacy category's records: newest first, each with its state. */
    @Test
    public void theCategoryRecordsShowEachRecordsState() throws Exception {
        MonitoredCategoriesActivity categories = Robolectric.buildActivity(MonitoredCategoriesActivity.class).setup().get();
        RecyclerView kinds = (RecyclerView) categories.findViewById(R.id.recycler_view);
        waitFor(() -> kinds.getChildCount() >= 4);
        kinds.getChildAt(1).findViewById(R.id.monitored_categories_fragment_container).performClick(); // privacy
        Intent intent = shadowOf(categories).getNextStartedActivity();

        AppMonitorRecordActivity records = Robolectric.buildActivity(AppMonitorRecordActivity.class, intent).setup().get();
        ListView list = (ListView) records.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() >= 2);
        assertEquals(app.getString(R.string.req) + location, text(list.getChildAt(0), R.id.summary));
        assertEquals(app.getString(R.string.granted_) + contacts, text(list.getChildAt(1), R.id.summary));
    }

    /** The older permission home's action history: the app's records, each opening its details. */
    @Test
    public void theActionHistoryShowsEachRecordAndItsDetails() throws Exception {
        PermissionScanActivity home = Robolectric.buildActivity(PermissionScanActivity.class).setup().get();
        home.findViewById(R.id.permission_scan_menu_show).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_action_history).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        AppMointorRecordActivity history = Robolectric.buildActivity(AppMointorRecordActivity.class, intent).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_details_list);
        waitFor(() -> list.getChildCount() >= 2);
        String[] states = {app.getString(R.string.req), app.getString(R.string.granted_)};
        String[] titles = {app.getString(R.string.perm_prompt_title), app.getString(R.string.perm_allow_title)};
        String[] labels = {location, contacts};
        for (int i = 0; i < 2; i++) {
            assertEquals(states[i] + labels[i], text(list.getChildAt(i), R.id.record_summary));
            list.getChildAt(i).performClick();
            AppMointorRecordDetailActivity detail = Robolectric.buildActivity(AppMointorRecordDetailActivity.class,
                    shadowOf(history).getNextStartedActivity()).setup().get();
            TextView risk = (TextView) detail.findViewById(R.id.risk);
            waitFor(() -> risk.length() > 0);
            assertEquals(titles[i].trim() + " " + labels[i], risk.getText().toString()); // the state's title, then the permission
        }
    }

    /** The home's ticker tells the latest denied record of each kind (allowed and asked ones are left out). */
    @Test
    public void theHomeTickerTellsADeniedRecord() throws Exception {
        send(record(PermissionSubGroup.EGroupSub_Contacts_Query, PermissionGroup.Contacts, PermissionState.Forbidden, PermissionType.READ_CONTACTS));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().pause().resume().get(); // a later resume reloads it
        StringBuilder drawn = new StringBuilder();
        Canvas canvas = new Canvas() { // what the ticker draws
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append(' ');
            }
        };
        waitFor(() -> {
            drawn.setLength(0);
            home.findViewById(R.id.monitor_record_tip).draw(canvas);
            return drawn.indexOf(" ago: ") > 0;
        });
        String line = app.getString(R.string.card_item_responese, "", app.getString(R.string.card_state_forbidden), "Notes", contacts);
        assertTrue(drawn.toString(), drawn.toString().trim().endsWith(line));
    }
}
