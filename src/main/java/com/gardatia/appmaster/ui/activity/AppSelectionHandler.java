/*
 * Connects AppListAdapter4's row events to FoldedAppsFragment. Detail requests go to the
 * fragment's dataLoader; selection changes resync the select-all box and may start a backup
 * activity for result.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;

import com.gardatia.appmaster.common.model.AppRecord;

class AppSelectionHandler implements AppSelectionCallback {
    final FoldedAppsFragment host;

    AppSelectionHandler(FoldedAppsFragment host) {
        this.host = host;
    }

    @Override
    public void onDetailRequested(AppRecord item) {
        if (item != null) {
            host.dataLoader.addItem(item);
        }
    }

    @Override
    public void onSelectionChanged(AppRecord item, boolean selected, boolean needBackup) {
        // The select-all box is checked only when every listed package is selected: 3 of 3 checks
        // it, and 2 of 3 clears it.
        if (host.adapter.getSelectedCount() < host.adapter.getCount()) {
            host.selectAllBox.setChecked(false);
        } else {
            host.selectAllBox.setChecked(true);
        }

        if (needBackup) {
            Intent intent = new Intent("com.gardatia.appmaster.BACKUP");
            intent.putExtra("pkgName", item.getPackageName());
            host.startActivityForResult(intent, 1);
            // The package is saved so that onActivityResult for request code 1 can deselect it
            // when the backup does not return RESULT_OK.
            host.pendingPackageName = item.getPackageName();
        }
    }
}
