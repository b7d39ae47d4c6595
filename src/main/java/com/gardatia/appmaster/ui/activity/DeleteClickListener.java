/*
 * Deletes the APK at a fixed list position by making it the only entry in selectedFileNames and
 * calling deleteSelected.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AppListAdapter2 adapter;
    final int position;

    DeleteClickListener(AppListAdapter2 listAdapter, int itemPosition) {
        this.adapter = listAdapter;
        this.position = itemPosition;
    }

    @Override
    public void onClick(View view) {
        try {
            // The position was captured at bind time, so it is checked against the current array;
            // out-of-range clicks and any exception do nothing.
            if(this.position >= 0 && this.adapter.owner.apkFileNames != null && this.position < this.adapter.owner.apkFileNames.length) {
                this.adapter.owner.selectedFileNames.clear();
                this.adapter.owner.selectedFileNames.add(this.adapter.owner.apkFileNames[this.position]);
                this.adapter.owner.deleteSelected();
            }
        } catch (Exception e) {
            ;
        }

    }
}
