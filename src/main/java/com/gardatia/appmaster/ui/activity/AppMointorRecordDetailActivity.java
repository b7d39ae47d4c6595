/*
 * Shows one monitor record in detail: the app's icon and label, its permission state as a coloured
 * prefix to the permission's label, and a list of event times grouped by minute with a count for
 * each. initViews reads the record id from the intent and, only when that id is positive, hands it
 * to LoadRecordDataTask on the shared executor. bindAppInfo and loadEventCounts read the
 * usageCursor and eventCursor fields and close them when done. bindAppInfo must run before
 * loadEventCounts. bindAppInfo sets labelView to the app name, and loadEventCounts appends the
 * total count to whatever labelView already shows, so the reverse order would overwrite the count.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBarController;
import com.gardatia.appmaster.util.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

public class AppMointorRecordDetailActivity extends UnregisteringActivity {
    private static final String TAG6 = AppMointorRecordDetailActivity.class.getSimpleName();
    private final String logTag = "AppMointorRecordDetailActivity";
    private RecordDetailAdapter adapter;
    private ListView listView;

    private ImageView iconView;
    private TextView labelView;
    private TextView riskView;

    private TitleBarController titleBarHelper;

    /**
     * Cursors consumed by bindAppInfo and loadEventCounts; each method does nothing while its
     * cursor is null.
     */
    Cursor eventCursor;
    Cursor usageCursor;

    /**
     * Display lines for the record list, cleared and rebuilt on each loadEventCounts run.
     */
    ArrayList entries = new ArrayList();
    final Handler handler = new WeakActivityHandler(this);

    /**
     * Synchronized so two calls cannot clear and refill entries at the same time. Events are
     * bucketed by their timestamp formatted to the minute in the default locale: rows at 10:05:12
     * and 10:05:48 map to the same key ending in 10:05 and give a count of 2. The cursor is closed
     * and nulled afterwards, so a second call leaves entries untouched. An empty cursor yields no
     * entries and a total of 0.
     */
    final synchronized void loadEventCounts() {
        if (eventCursor != null) {
            entries.clear();
            HashMap map = new HashMap();
            try {
                while (eventCursor.moveToNext()) {
                    // ts is passed to Date(long), so it is read as epoch milliseconds.
                    long l = eventCursor.getLong(eventCursor.getColumnIndexOrThrow("ts"));
                    String eventTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(l));
                    if (map.containsKey(eventTime)) {
                        int c = (Integer) map.get(eventTime);
                        map.put(eventTime, ++c);
                        continue;
                    }
                    map.put(eventTime, 1);
                }
            } finally {
                // Runs even if getColumnIndexOrThrow throws for a missing column, so the cursor is
                // not left open.
                eventCursor.close();
                eventCursor = null;
            }

            // total sums every bucket, so it equals the number of cursor rows read.
            int total = 0;
            for (Object obj : map.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                total += (Integer) entry.getValue();

                // Each line is the minute key, three spaces, then the localized count text; a
                // bucket of 3 gives the minute followed by the count string formatted with 3.
                String label = (String) entry.getKey() + "   " + getString(R.string.string_mointoring_record_detail_time_count,
                        entry.getValue());
                entries.add(label);

            }

            labelView.setText(labelView.getText() + getString(R.string.string_mointoring_record_detail_time_count, total));
            // HashMap iteration order is unspecified, so the list is sorted before the adapter is
            // told to redraw.
            ReverseStringComparator comparator = new ReverseStringComparator(this);
            Collections.sort(entries, comparator);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first usage row is read. The icon is loaded by package name with an error
     * placeholder. The label comes from PackageManager and falls back to the raw package name when
     * the lookup throws, for example for an app no longer installed. The cursor is closed in
     * finally even when there is no row.
     */
    final void bindAppInfo() {
        if (usageCursor != null) {
            try {
                if (usageCursor.moveToFirst()) {
                    int index = usageCursor.getColumnIndexOrThrow("pkgName");
                    String pkgName = usageCursor.getString(index);
                    index = usageCursor.getColumnIndexOrThrow("rType");
                    int rType = usageCursor.getInt(index);
                    index = usageCursor.getColumnIndexOrThrow("sType");
                    int sType = usageCursor.getInt(index);

                    ImageLoader.getInstance(R.drawable.error_img).loadImage(iconView, pkgName, -1);
                    try {
                        PackageManager pm = getPackageManager();
                        ApplicationInfo info = pm.getPackageInfo(pkgName, 0).applicationInfo;
                        String label = info.loadLabel(pm).toString();
                        labelView.setText(label);
                    } catch (Exception e) {
                        labelView.setText(pkgName);
                    }

                    // When rType matches none of Prompt, Forbidden or Allow, the title stays empty
                    // and the default thread_reason colour is kept.
                    String title = "";
                    int stateColor = getResources().getColor(R.color.thread_reason);
                    if (PermissionState.fromValue(rType).getValue() == PermissionState.Prompt.getValue()) {
                        stateColor = getResources().getColor(R.color.permission_string_foreground);
                        title = getString(R.string.perm_prompt_title);
                    } else if (PermissionState.fromValue(rType).getValue() == PermissionState.Forbidden.getValue()) {
                        stateColor = getResources().getColor(R.color.permission_string_nosec);
                        title = getString(R.string.perm_forbidden_title);
                    } else if (PermissionState.fromValue(rType).getValue() == PermissionState.Allow.getValue()) {
                        stateColor = getResources().getColor(R.color.permission_string_sec);
                        title = getString(R.string.perm_allow_title);
                    }

                    String direction;
                    direction = getString(PermissionHelper.typeFromCode(sType).getLabelRes());
                    int dirColor = stateColor;
                    // The state title is put in front of the permission label so that only the
                    // span from 0 to title.length() takes the state colour, while the label keeps
                    // the view's own colour.
                    direction = title + direction;
                    SpannableString spannableString = new SpannableString(direction);
                    spannableString.setSpan(new ForegroundColorSpan(dirColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    riskView.setText(spannableString);
                }
            } finally {
                usageCursor.close();
            }
        }
    }

    private void initViews() {
        MainTitleBarLayout titleBar = (MainTitleBarLayout) findViewById(R.id.title_bar);
        titleBarHelper = new TitleBarController(titleBar, this);
        titleBarHelper.setTitle(getString(2131230835));

        iconView = (ImageView) findViewById(R.id.icon);
        labelView = (TextView) findViewById(R.id.label);
        riskView = (TextView) findViewById(R.id.risk);
        listView = (ListView) findViewById(2131689816);
        adapter = new RecordDetailAdapter(this);
        listView.setAdapter(adapter);

        // A missing or non-positive id starts no task, so the header and the list are never
        // filled.
        long rId = getIntent().getLongExtra("categoryId", 0);
        if (rId > 0) {
            TaskExecutor.getInstance().execute(new LoadRecordDataTask(this, rId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mointor_detail);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }
}
