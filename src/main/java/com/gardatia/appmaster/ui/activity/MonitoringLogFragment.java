/*
 * Shows, for one package passed in the arguments, a per-permission usage log and three summary
 * lines. Each load runs MonitoringLogLoader on TaskExecutor; the loader fills notificationCount
 * and a MatrixCursor off the main thread, then UpdateLogUiRunnable on the UI thread chooses the
 * empty or data view, fills the summaries and hands the cursor to LogCursorAdapter. The adapter
 * reads appContext and footer from here, so both must be set before rows are bound.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;
import com.gardatia.appmaster.util.TaskExecutor;

public class MonitoringLogFragment extends BaseFragment {

    String pkgName;
    /**
     * Written by the loader from today's notification records and read by UpdateLogUiRunnable;
     * those records never become cursor rows.
     */
    int notificationCount = 0;

    LinearLayout footer;
    TextView summaryCountText;
    TextView summaryTimeText;
    TextView summaryLatestText;

    MatrixCursor logCursor;

    LogCursorAdapter adapter;

    private ListView listView;
    private String[] titles;
    private boolean isUuApp;

    View dataView;
    View emptyView;

    /**
     * _id is required by CursorAdapter; the other names match the loader's row values and the
     * adapter's column indexes.
     */
    static final String[] LOG_COLUMNS = new String[] { "_id", "permissionType", "times", "latestTime" };

    /**
     * This order sets the order of list rows; SHOW_NOTIFICATION is counted but never becomes a
     * row.
     */
    static final PermissionType[] monitoredPermissions = new PermissionType[] { PermissionType.SHOW_NOTIFICATION,
            PermissionType.SEND_SMS, PermissionType.CALL_PHONE, PermissionType.READ_SMS, PermissionType.READ_CALLLOG,
            PermissionType.READ_CONTACTS, PermissionType.READ_PHONE_STATE, PermissionType.ACCESS_FINE_LOCATION,
            PermissionType.INTERNET_WIFI, PermissionType.INTERNET_MOBILE };

    private void loadData() {
        TaskExecutor.getInstance().execute(new MonitoringLogLoader(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.monitoringlog_fragment, container, false);

        // getArguments must not be null here; isUUApp defaults to false when absent.
        pkgName = getArguments().getString("pkgName");
        isUuApp = getArguments().getBoolean("isUUApp", false);

        dataView = v.findViewById(R.id.pml_data_layout);
        emptyView = v.findViewById(R.id.empty_fragment);
        // Hidden until a finished load decides between the empty and data views.
        emptyView.setVisibility(View.GONE);
        TextView emptyTitle = (TextView) v.findViewById(R.id.empty_title);
        // For isUuApp a plain string is shown, otherwise the description is parsed as HTML.
        emptyTitle.setText(isUuApp ? getString(R.string.app_monitor_no_info_rules)
                : Html.fromHtml(getString(R.string.app_monitor_empty_desc)));
        footer = (LinearLayout) v.findViewById(R.id.pml_status_layout);
        summaryCountText = (TextView) v.findViewById(R.id.pml_app_summary_1);
        summaryTimeText = (TextView) v.findViewById(R.id.pml_app_summary_2);
        summaryLatestText = (TextView) v.findViewById(R.id.pml_app_summary_3);
        listView = (ListView) v.findViewById(R.id.listViewMonitoredData);
        adapter = new LogCursorAdapter(this);
        listView.setAdapter(adapter);
        titles = getResources().getStringArray(R.array.app_monitored_leaks_list);
        // Together with onResume, the first display starts two loads; each replaces the adapter's
        // cursor when it finishes.
        loadData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        // Page tracking starts here and ends in onPause.
        MobclickAgent.onPageStart("AppMonitoringLogFragment");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("AppMonitoringLogFragment");
        super.onPause();
    }
}
