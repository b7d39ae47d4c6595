/*
 * Keeps the purge list's row checkboxes and the screen's select-all checkbox in step, and limits
 * how many rows can be checked during a first purge. A rejected check is undone on both the row
 * checkbox and the list view's checked state, and a toast is shown. Otherwise the select-all box
 * is checked only when the list's checked count equals the activity's pendingCount.
 */
package com.gardatia.appmaster.ui.activity;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.ToastUtil;

class AppCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PurgeCursorAdapter owner;
    final CheckBox checkBox;
    /**
     * Only its current position is read, and only when a check is rejected, to clear that list
     * item.
     */
    final Cursor cursor;

    AppCheckedChangeListener(PurgeCursorAdapter adapter, CheckBox box, Cursor c) {
        this.owner = adapter;
        checkBox = box;
        this.cursor = c;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean checked = true;
        if (isChecked) {
            // Rejects the check only when a first purge is running and the list already reports
            // four or more checked items; for example, 3 checked passes and 4 checked is rejected.
            if (!(!AppInfo.isFirstPurge()
                    || owner.activity.listView.getCheckedItemCount() < 4)) {
                checked = false;
            }
            if (checked) {
                CheckBox checkBox = owner.activity.selectAllCheckBox;
                // Select-all follows whether every pending row is checked; for example, 5 of 5
                // checks it and 4 of 5 clears it.
                if (owner.activity.listView.getCheckedItemCount() != owner.activity.pendingCount) {
                    checked = false;
                }
                checkBox.setChecked(checked);
            } else {
                // This is the row's own checkbox field, not select-all, since the local that
                // shadows it exists only in the other branch.
                checkBox.setChecked(false);
                owner.activity.listView.setItemChecked(cursor.getPosition(), false);
                ToastUtil.showToast(owner.activity);
            }
        } else {
            CheckBox checkBox = owner.activity.selectAllCheckBox;
            if (owner.activity.listView.getCheckedItemCount() != owner.activity.pendingCount) {
                checked = false;
            }
            checkBox.setChecked(checked);
        }
    }
}
