package com.gardatia.appmaster.ui.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.ArrayList;

/**
 * The dangerous-permission rows of AppDetailActivity, built by its refreshPermissionList. The list
 * is the activity's own, so its changes show on the next refresh. A row's check box allows or
 * forbids the permission as the fixed rows above it do.
 */
class AppDetailPermissionAdapter extends BaseAdapter implements View.OnClickListener {
    final AppDetailActivity activity;
    private final ArrayList items;

    AppDetailPermissionAdapter(AppDetailActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.app_detail_permission_item, parent, false);
        }
        PermissionInfo2 info = (PermissionInfo2) items.get(position);
        TextView labelView = (TextView) ViewHolderUtils.findViewCached(view, R.id.permission_label);
        TextView stateView = (TextView) ViewHolderUtils.findViewCached(view, R.id.permission_value);
        CheckBox checker = (CheckBox) ViewHolderUtils.findViewCached(view, R.id.permission_checker);
        labelView.setText(info.permission.getLabelRes());
        stateView.setText(info.control == PermissionState.Forbidden ? R.string.permission_state_reject : R.string.permission_state_access);
        PermissionViewUtils.applyPermissionStyle(activity, info, activity.appConfig, stateView);
        checker.setChecked(info.control != PermissionState.Forbidden);
        // Only a purged, writable app can change its permissions, as with the fixed rows.
        boolean editable = activity.appInfo != null && activity.appInfo.hasLevel() && !activity.appInfo.hasSystemFlag();
        checker.setVisibility(editable ? View.VISIBLE : View.GONE);
        checker.setTag(info);
        checker.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        PermissionInfo2 info = (PermissionInfo2) view.getTag();
        if (((CheckBox) view).isChecked()) {
            AsyncTask.execute(new AllowPermissionTask(activity, info.permission));
        } else {
            AsyncTask.execute(new ForbidPermissionTask(activity, info.permission));
        }
    }
}
