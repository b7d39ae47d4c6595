/*
 * Binds rows of the monitoring log cursor that MonitoringLogLoader builds, one row per permission
 * type, each with an icon, a usage count line and a line giving how long ago the latest use was
 * plus the permission's label. The two network codes go through bindNetRow; every other code is
 * mapped with PermissionType.fromCode and getIconRes. It also shows the owner fragment's footer
 * once the last non-network row is bound with a nonzero running total.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.TimeFormatter;

class LogCursorAdapter extends CursorAdapter {
    final MonitoringLogFragment owner;
    /**
     * Summed over every non-network row bound; nothing here resets it, so it keeps growing when
     * rows are rebound or the cursor is replaced.
     */
    int totalTimes = 0;

    public LogCursorAdapter(MonitoringLogFragment fragment) {
        // Starts with no cursor and autoRequery off; UpdateLogUiRunnable supplies the cursor later
        // through changeCursor.
        super(fragment.appContext, null, false);
        owner = fragment;
    }

    /**
     * Types with no case here get the default icon.
     */
    public int getIconRes(PermissionType type) {
        int iconId = R.drawable.acc_default;
        switch (type) {
        case SHOW_NOTIFICATION:
            iconId = R.drawable.acc_notification;
            break;
        case SEND_SMS:
            iconId = R.drawable.acc_send_sms;
            break;
        case CALL_PHONE:
            iconId = R.drawable.acc_call;
            break;
        case READ_SMS:
            iconId = R.drawable.acc_sms;
            break;
        case READ_CALLLOG:
            iconId = R.drawable.acc_calllog;
            break;
        case READ_CONTACTS:
            iconId = R.drawable.acc_contacts;
            break;
        case READ_PHONE_STATE:
            iconId = R.drawable.acc_phone;
            break;
        case ACCESS_FINE_LOCATION:
            iconId = R.drawable.acc_location;
            break;
        default:
            break;
        }
        return iconId;
    }

    // rows for wifi (1048588) and mobile (2097164) connections
    private void bindNetRow(int type, TextView row1, TextView row2, ImageView iconView, int times, long latestTime) {
        String title = "";
        String label = "";
        int resId = 0;
        // Any other code returns before setting text, leaving a recycled view's old content;
        // bindView calls this only for the two network codes.
        switch (type) {
        case 1048588:
            resId = R.drawable.acc_wifi;
            // The age passed to formatDurationShort is now minus latestTime, so a use 90 seconds
            // ago gives 90000 ms.
            title = owner.getString(R.string.app_monitored_times, times);
            label = owner.getString(R.string.app_monitored_latest, TimeFormatter.formatDurationShort(owner.appContext, System
                    .currentTimeMillis()
                    - latestTime), owner.getString(PermissionType.INTERNET_WIFI.getLabelRes()));
            break;
        case 2097164:
            resId = R.drawable.acc_mobile;
            title = owner.getString(R.string.app_monitored_times, times);
            label = owner.getString(R.string.app_monitored_latest, TimeFormatter.formatDurationShort(owner.appContext, System
                    .currentTimeMillis()
                    - latestTime), owner.getString(PermissionType.INTERNET_MOBILE.getLabelRes()));
            break;
        default:
            return;
        }
        row1.setText(title);
        row2.setText(label);
        iconView.setImageResource(resId);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView row1 = (TextView) view.findViewById(R.id.ami_expansion_desc);
        TextView row2 = (TextView) view.findViewById(R.id.ami_expansion_sub);
        ImageView iconView = (ImageView) view.findViewById(R.id.ami_icon);
        // Indexes follow LOG_COLUMNS: 0 is _id, 1 permissionType, 2 times and 3 latestTime.
        int type = cursor.getInt(1);
        int times = cursor.getInt(2);
        long latestTime = cursor.getLong(3);
        if (type != 1048588 && type != 2097164) {
            PermissionType pType = PermissionType.fromCode(type);
            int resId = getIconRes(pType);
            iconView.setImageResource(resId);
            row1.setText(owner.getString(R.string.app_monitored_times, times));
            String label = owner.getString(R.string.app_monitored_latest, TimeFormatter.formatDurationShort(owner.appContext, System
                    .currentTimeMillis()
                    - latestTime), owner.getString(pType.getLabelRes()));
            row2.setText(label);
            totalTimes += times;
            // True only while binding the last row; if the last row is a network row this check is
            // never reached, so that bind does not show the footer.
            if (cursor.getCount() == cursor.getPosition() + 1 && totalTimes != 0) {
                owner.footer.setVisibility(View.VISIBLE);
            }
        } else {
            bindNetRow(type, row1, row2, iconView, times, latestTime);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(owner.appContext);
        // Inflated with no parent, so the root's XML layout params are not applied.
        View view = li.inflate(R.layout.an_expansion_monitor_item_layout, null);

        return view;
    }

}
