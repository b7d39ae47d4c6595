/*
 * Click listener made for each grid cell at bind time; it keeps that cell's permission, so a tap
 * passes the cell's own option and the clicked view to PermissionGridAdapter.onPermissionSelected.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionType;

final class PermissionClickListener implements View.OnClickListener {
    private final PermissionGridAdapter adapter;
    private final PermissionType permission;

    private PermissionClickListener(PermissionGridAdapter adapter, PermissionType permission) {
        this.adapter = adapter;
        this.permission = permission;
    }

    public static View.OnClickListener create(PermissionGridAdapter adapter, PermissionType permission) {
        return new PermissionClickListener(adapter, permission);
    }

    @Override
    public void onClick(View v) {
        adapter.onPermissionSelected(permission, v);
    }
}
