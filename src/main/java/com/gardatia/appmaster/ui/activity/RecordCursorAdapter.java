/*
 * Cursor adapter for the monitoring record list, building each row from one cursor row. A row
 * shows the app icon, a label with a count, a status icon, and summary text whose state part is
 * colored. Each row also has a hidden second line of actions. The activity's lastPosition, shared
 * with ToggleExpandClickListener, picks the single expanded row. A row whose maxDetailId is past
 * its latestDetail shows an update marker and queues a task to store the newer id.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.util.ViewHolderUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecordCursorAdapter extends CursorAdapter {
    final AppMonitorRecordActivity activity;

    public RecordCursorAdapter(AppMonitorRecordActivity activity) {
        // Starts with no cursor. The true flag turns on CursorAdapter's auto-requery when the
        // content changes.
        super(activity, null, true);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own layout attributes are not applied.
        return inflater.inflate(R.layout.record_list_item_view, null, false);
    }

    @Override
    public void bindView(View rootView, Context context, final Cursor cursor) {
        // Columns are looked up by name, and getColumnIndexOrThrow throws if the query lacks any
        // of them.
        final long recordId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        final String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkgName"));
        final int rType = cursor.getInt(cursor.getColumnIndexOrThrow("rType"));
        final int sType = cursor.getInt(cursor.getColumnIndexOrThrow("sType"));
        cursor.getString(cursor.getColumnIndexOrThrow("desc"));
        final int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        final long latestDetail = cursor.getLong(cursor.getColumnIndexOrThrow("latestDetail"));
        final long maxDetailId = cursor.getLong(cursor.getColumnIndexOrThrow("maxDetailId"));

        final ImageView icon = (ImageView) ViewHolderUtils.findViewCached(rootView, R.id.app_icon);
        TextView title = (TextView) ViewHolderUtils.findViewCached(rootView, R.id.title);
        TextView summary = (TextView) ViewHolderUtils.findViewCached(rootView, R.id.summary);
        ImageView statusIcon = (ImageView) ViewHolderUtils.findViewCached(rootView, R.id.status_icon);
        LinearLayout listItemSecond = (LinearLayout) ViewHolderUtils.findViewCached(rootView, R.id.list_item_second);
        View div1 = ViewHolderUtils.findViewCached(rootView, R.id.div1);
        RelativeLayout openIcon = (RelativeLayout) ViewHolderUtils.findViewCached(rootView, R.id.open_icon);
        RelativeLayout eraseIcon = (RelativeLayout) ViewHolderUtils.findViewCached(rootView, R.id.erase_icon);
        RelativeLayout detailIcon = (RelativeLayout) ViewHolderUtils.findViewCached(rootView, R.id.detail_icon);
        ImageView updating = (ImageView) ViewHolderUtils.findViewCached(rootView, R.id.updating);
        // 是否显示更新标志
        if (maxDetailId > latestDetail) {
            // For example, maxDetailId 12 with latestDetail 9 shows the marker and queues a write
            // of 12. The next bind then hides the marker.
            updating.setVisibility(View.VISIBLE);
            // 更新数据库中的数据
            TaskExecutor.getInstance().execute(new LoadDetailRangeTask(this, recordId, maxDetailId));
        } else {
            updating.setVisibility(View.GONE);
        }

        // The cursor position is captured for the expand check below and for the toggle listener,
        // which compares it with lastPosition.
        final int pos = cursor.getPosition();

        // Only the row whose position equals lastPosition shows its action line and hides its
        // divider. A lastPosition of -1 matches no row, so every row is collapsed.
        if (pos == activity.lastPosition) {
            listItemSecond.setVisibility(View.VISIBLE);
            div1.setVisibility(View.GONE);
        } else {
            listItemSecond.setVisibility(View.GONE);
            div1.setVisibility(View.VISIBLE);
        }

        activity.iconLoader.loadImage(icon, pkgName, -1);

        // The count is formatted into the monitor_count string and appended to the app label.
        String times = activity.getString(R.string.monitor_count, count);
        // getPackageInfo throws for a package that is not installed. The row then shows the raw
        // package name with the count instead.
        try {
            PackageInfo pInfo = activity.packageManager.getPackageInfo(pkgName, 0);
            title.setText(pInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString() + times);
        } catch (Exception ignored) {
            title.setText(pkgName + times);
        }

        // t stays empty for any state outside the four handled below. The summary is then just the
        // permission label, with a zero-length colored span.
        String t = "";
        PermissionState state = PermissionState.fromValue(rType);

        if (state.getValue() == PermissionState.Prompt.getValue()) {
            activity.getResources().getColor(R.color.requesting);
            statusIcon.setImageResource(R.drawable.ic_prompt);
            t = activity.getString(R.string.req);
        } else if (state.getValue() == PermissionState.Forbidden.getValue()) {
            activity.getResources().getColor(R.color.forbidden);
            statusIcon.setImageResource(R.drawable.ic_forbidden);
            t = activity.getString(R.string.forbidden);
        } else if (state.getValue() == PermissionState.Allow.getValue()) {
            activity.getResources().getColor(R.color.allowed);
            statusIcon.setImageResource(R.drawable.ic_allow);
            if (sType == PermissionType.ACCESS_FINE_LOCATION.getCode()) {
                t = activity.getString(R.string.granted_);
            } else {
                t = activity.getString(R.string.granted_);
            }
        } else if (state.getValue() == PermissionState.Fake.getValue()) {
            activity.getResources().getColor(R.color.requesting);
            statusIcon.setImageResource(R.drawable.ic_default);
            t = activity.getString(R.string.enable);
        }

        final int permissionDefinedColor = activity.getResources().getColor(R.color.permission_defined_text_color);
        // The summary is the state text followed by the permission label, and only the first
        // t.length() characters are colored. For example, a 6-character state text colors
        // characters 0 to 5.
        Spannable totalSpannable = new SpannableString(t + activity.getString(PermissionHelper.typeFromCode(sType).getLabelRes()));
        totalSpannable.setSpan(new ForegroundColorSpan(permissionDefinedColor), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.setText(totalSpannable);

        // 切换展开和收缩
        statusIcon.setOnClickListener(new ToggleExpandClickListener(this, pkgName, totalSpannable, pos, rootView));
        // Listeners are created on every bind, so each one carries this row's package name,
        // summary and record id rather than stale values from a recycled view.
        eraseIcon.setOnClickListener(new LogAndDismissClickListener(this, pkgName, totalSpannable, recordId));
        openIcon.setOnClickListener(new LogAndOpenDetailClickListener(this, pkgName, totalSpannable));
        detailIcon.setOnClickListener(new RecordDetailClickListener(this, recordId));
    }
}
