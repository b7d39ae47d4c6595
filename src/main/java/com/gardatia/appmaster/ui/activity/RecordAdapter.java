package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.ViewHolderUtils;

/**
 * Rows of AppMointorRecordActivity over the record cursor (RecordDao.projection): app icon and
 * label, then the state and permission of the latest record. A tap opens the record's details; a
 * long tap offers to delete it.
 */
class RecordAdapter extends BaseAdapter {
    final AppMointorRecordActivity activity;
    private Cursor cursor;

    RecordAdapter(AppMointorRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity owns the cursor and closes it; this only swaps the reference.
     */
    void setCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        return cursor != null && cursor.moveToPosition(position) ? cursor : null;
    }

    @Override
    public long getItemId(int position) {
        return cursor != null && cursor.moveToPosition(position) ? cursor.getLong(cursor.getColumnIndexOrThrow("_id")) : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.record_history_item, parent, false);
        }
        cursor.moveToPosition(position);
        final long recordId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkgName"));
        int sType = cursor.getInt(cursor.getColumnIndexOrThrow("sType"));
        int rType = cursor.getInt(cursor.getColumnIndexOrThrow("rType"));

        ImageView icon = (ImageView) ViewHolderUtils.findViewCached(view, R.id.record_icon);
        TextView title = (TextView) ViewHolderUtils.findViewCached(view, R.id.record_title);
        TextView summary = (TextView) ViewHolderUtils.findViewCached(view, R.id.record_summary);

        activity.defaultIcon.loadImage(icon, pkgName, -1);
        // The raw package name stands in when the app is gone.
        try {
            PackageInfo pInfo = activity.packageManager.getPackageInfo(pkgName, 0);
            title.setText(pInfo.applicationInfo.loadLabel(activity.packageManager).toString());
        } catch (Exception ignored) {
            title.setText(pkgName);
        }

        String state = "";
        PermissionState permissionState = PermissionState.fromValue(rType);
        if (permissionState == PermissionState.Prompt) {
            state = activity.getString(R.string.req);
        } else if (permissionState == PermissionState.Forbidden) {
            state = activity.getString(R.string.forbidden);
        } else if (permissionState == PermissionState.Allow) {
            state = activity.getString(R.string.granted_);
        } else if (permissionState == PermissionState.Fake) {
            state = activity.getString(R.string.enable);
        }
        summary.setText(state + activity.getString(PermissionHelper.typeFromCode(sType).getLabelRes()));

        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AppMointorRecordDetailActivity.class);
            intent.putExtra("categoryId", recordId);
            activity.startActivity(intent);
        });
        view.setOnLongClickListener(v -> {
            activity.selectedPosition = position;
            activity.showDeleteDialog((int) recordId);
            return true;
        });
        return view;
    }
}
