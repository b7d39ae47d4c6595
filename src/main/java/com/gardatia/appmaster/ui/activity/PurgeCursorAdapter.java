/*
 * Binds rows of the batch purge list from a cursor of apps. newView builds each row once and
 * attaches AppCheckedChangeListener and OpenPackagePermissionClickListener. bindView fills in the
 * icon, title and count, tags the app view with the package name for the click listener, and sets
 * the optimize status. An app found in AppInfoStore shows a status line, red while the active
 * PurgeTask3 targets that package and green otherwise; an app not found shows the go-optimize
 * button instead.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.control.permission.purge.PurgeTask3;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.ViewHolderUtils;

public class PurgeCursorAdapter extends CursorAdapter {

    final PermissionBatchPurgeActivity activity;

    public PurgeCursorAdapter(PermissionBatchPurgeActivity activity, Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.activity = activity;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView iconView = (ImageView)ViewHolderUtils.findViewCached(view, 2131689682);
        TextView titleView = (TextView)ViewHolderUtils.findViewCached(view, 2131689633);
        TextView countView = (TextView)ViewHolderUtils.findViewCached(view, R.id.memory);
        TextView statusView = (TextView)ViewHolderUtils.findViewCached(view, R.id.optimize_status);
        RelativeLayout btnGoOptimize = (RelativeLayout)ViewHolderUtils.findViewCached(view, R.id.go_optimize);
        RelativeLayout takeSequenceLl = (RelativeLayout)ViewHolderUtils.findViewCached(view, R.id.take_sequence_ll);
        // This view is hidden on every bind, whichever branch follows.
        ViewHolderUtils.findViewCached(view, 2131690424).setVisibility(View.GONE);
        // Columns are read by index (1, 12, 8 and 17), so both projections PurgeLoaderCallbacks
        // can use must place these columns at the same indexes.
        final String packageName = cursor.getString(1);
        final int versionCode = cursor.getInt(12);
        final String title = cursor.getString(8);
        final int unsafeCount = cursor.getInt(17);
        // OpenPackagePermissionClickListener reads this tag back on click.
        ViewHolderUtils.findViewCached(view, R.id.app_view).setTag(R.id.package_name, packageName);
        activity.resourceCache.loadImage(iconView, packageName, versionCode);
        titleView.setText(title);
        // The count goes in twice, once as the quantity and once as the format argument.
        countView.setText(ByteFormatter.getPluralString(2131558401,
                unsafeCount, unsafeCount));
        if (AppInfoStore.queryApp(packageName) != null) {
            statusView.setVisibility(View.VISIBLE);
            btnGoOptimize.setVisibility(View.GONE);
            // take_sequence_ll is hidden in both branches.
            takeSequenceLl.setVisibility(View.GONE);
            Resources res = activity.getResources();
            PurgeTask3 task = PurgeTask3.handleReset();
            // The row shows running only when the task is active and its non-empty package name
            // equals this row's; an inactive task, or a task on another package, shows done.
            if (!task.isActive() || TextUtils.isEmpty(task.getPackageName())
                    || !task.getPackageName().equals(packageName)) {
                statusView.setText(res.getString(R.string.optimize_status_done));
                statusView.setTextColor(res.getColor(R.color.minimal_green));
            } else {
                statusView.setText(res.getString(R.string.optimize_status_running));
                statusView.setTextColor(res.getColor(R.color.minimal_red));
            }
        } else {
            statusView.setVisibility(View.GONE);
            btnGoOptimize.setVisibility(View.VISIBLE);
            takeSequenceLl.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflation uses the activity's inflater, not the Context argument.
        LayoutInflater inflater = activity.inflater;
        View view = inflater.inflate(R.layout.permission_app_item, parent, false);
        CheckBox checkBox = (CheckBox)ViewHolderUtils.findViewCached(view, android.R.id.checkbox);
        // Listeners are attached once per row view, so a recycled row keeps them across later
        // binds.
        checkBox.setOnCheckedChangeListener(new AppCheckedChangeListener(this, checkBox, cursor));
        ((RelativeLayout)ViewHolderUtils.findViewCached(view, R.id.app_view)).setOnClickListener(new OpenPackagePermissionClickListener(this));
        return view;
    }
}
