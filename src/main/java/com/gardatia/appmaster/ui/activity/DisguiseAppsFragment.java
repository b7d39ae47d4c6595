/*
 * Lists the apps configured for the chosen disguise device, filling in the hooks
 * BaseAppListFragment calls. The device is reloaded through PermissionHelper2; the list and its
 * count query both filter by the device model, and a picked app is handed to
 * PermissionHelper2.updateDisguiseDevice.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.util.PermissionHelper2;
import com.gardatia.appmaster.util.TaskExecutor;

public class DisguiseAppsFragment extends BaseAppListFragment {
    /**
     * Replaced only in refreshDevice, and only by a loaded device that differs from it.
     */
    DeviceType device = new DeviceType();

    @Override
    protected int getLayoutId() {
        return 2130903197;
    }

    @Override
    protected Loader createLoader() {
        Uri uri = ConfigAppContract.CONTENT_URI2;
        // Rows of item type 4 whose text1 is the device model, with uuvc above 0 and not deleted,
        // sorted by label with localized collation.
        String selection = "configItemType" + "=" + 4 + " AND " + "text1" + "=?" + " AND " + "uuvc>0 AND deleted=0";
        String[] selectionArgs = new String[]{this.device.model};
        return new CursorLoader(this.getActivity(), uri, ConfigAppContract.PROJECTION_APP, selection, selectionArgs, "label COLLATE LOCALIZED ASC");
    }

    @Override
    protected boolean hasDevice() {
        return this.device.isFilled();
    }

    @Override
    protected boolean refreshDevice() {
        // True only when a different device was loaded and it is filled; a null load or an equal
        // device keeps the current one and returns false.
        boolean changed = false;
        DeviceType loaded = PermissionHelper2.loadDisguiseDevice((Context) this.getActivity());
        if(loaded != null && !loaded.equals(this.device)) {
            this.device = loaded;
            if(this.device.isFilled()) {
                changed = true;
            }
        }

        return changed;
    }

    @Override
    protected void verifyDevices() {
        // With no device the count is reported as 0 at once; otherwise CountQueryTask computes it
        // through TaskExecutor.
        if(!this.hasDevice()) {
            this.listener.onCountChanged(this, 0);
        } else {
            CountQueryTask task = new CountQueryTask(this);
            TaskExecutor.getInstance().execute(task);
        }

    }

    @Override
    protected String getDeviceName() {
        return this.device.name;
    }

    @Override
    protected void openAddDisguise() {
        Intent intent = new Intent(this.getActivity(), DisguiseAddActivity.class);
        intent.putExtra("disguise_type", 0);
        intent.putExtra("dev_type", this.device.model);
        this.startActivity(intent);
    }

    @Override
    protected void openDeviceTypeChooser() {
        this.startActivityForResult(new Intent(this.getActivity(), ChooseDeviceTypeActivity.class), 0);
    }

    @Override
    protected String getEmptyMessage() {
        return this.hasDevice()?this.getString(2131231274):this.getString(2131231260);
    }

    @Override
    protected void showAppDetails(AppRecord app) {
        PermissionHelper2.updateDisguiseDevice(this.getActivity(), app, false);
    }
}
