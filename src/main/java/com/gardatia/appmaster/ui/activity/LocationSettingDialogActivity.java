package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gardatia.appmaster.AppMaster;
import com.gardatia.appmaster.common.data.AppInfo;
import com.gardatia.appmaster.common.data.AppInfoHelper;
import com.gardatia.appmaster.common.data.PermissionCache;
import com.gardatia.appmaster.common.data.PermissionRecord;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.PermissionMapper;
import com.gardatia.appmaster.core.ProtocolSender;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.FeedbackProvider;
import com.gardatia.appmaster.provider.PermissionEntry;
import com.gardatia.appmaster.provider.PermissionStore;
import com.gardatia.appmaster.util.PermissionDialogs;

/**
 * Dialog screen for choosing the fine-location state of the app named by the "pkgName" extra.
 */
public class LocationSettingDialogActivity extends Activity implements View.OnClickListener {

    private AppInfo appInfo;
    private int locationKey = 0;
    private LoadingDialog dialog;

    @Override
    public void onClick(View v) {
        PermissionState permissionState = null;
        switch (v.getId()) {
            // Each button id maps to one state. Any other id leaves the state null, so nothing is
            // applied.
            case 2131296462:
                permissionState = PermissionState.Allow;
                break;
            case 2131296464:
                permissionState = PermissionState.Fake;
                break;
            case 2131296466:
                permissionState = PermissionState.Forbidden;
                break;
            default:
                break;
        }
        if (null != permissionState) {
            applyChoice(permissionState);
        }
    }

    private void applyChoice(PermissionState choice) {
        Logger.log("CheckGlobal", "LocationSettingDialog on click: " + choice.toString());
        // Sets bit 0x100 on the state value. For example, a value of 2 gives 0x102. The result is
        // used only for the entry's mode.
        int callType = choice.getValue() | 0x100;
        // Runs before the protocol send. If the app has no location record, nothing is persisted,
        // but the send still happens.
        this.persistPermission(choice);
        ProtocolSender.send(appInfo.uid, appInfo.getPackageName(), ProtocolType.EProtocolType_u2a_PermissionChanged,
                PermissionType.ACCESS_FINE_LOCATION.getValue(), choice.getValue());
        // locationKey is 0 when the extra is missing. A missing entry skips the mode update.
        PermissionEntry entry = (PermissionEntry) PermissionStore.entries.get(locationKey);
        if(entry != null){
            entry.mode = PermissionMapper.fromFlags(callType);
            entry.results.add(0);
        }
        if (null != dialog) {
            dialog.dismiss();
        }
        if(choice == PermissionState.Fake) {
            // The Fake choice opens a follow-up dialog before this screen finishes.
            PermissionDialogs.show(this, appInfo, 1);
        }
        finish();
    }

    private void persistPermission(PermissionState choice) {
        PermissionType type = PermissionType.ACCESS_FINE_LOCATION;
        PermissionRecord permissionRecord = appInfo.getPermissionRecord(type);
        if (null == permissionRecord) {
            return;
        }
        permissionRecord.state = choice;
        ContentValues values = new ContentValues();
        values.put("packageName", appInfo.getPackageName());
        values.put("permissionType", type.getValue());
        values.put("PermissionControl", permissionRecord.state.getValue());
        // The provider handles this on its own thread, so the call returns before the feedback is
        // stored.
        AppMaster.getContext().getContentResolver().insert(FeedbackProvider.FEEDBACK_URI, values);
        PermissionCache.save(AppMaster.getContext(), appInfo);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("LocationSetting", "LocationSettingDialogActivity: onCreate");
        Intent i = getIntent();
        String pkgName = i.getStringExtra("pkgName");
        // The return is needed because finish() does not stop the rest of onCreate.
        if (TextUtils.isEmpty(pkgName)) {
            finish();
            return;
        }
        locationKey = i.getIntExtra("loc_key", 0);
        AppInfo appInfo = AppInfoHelper.getAppInfo(this, pkgName);
        if (null == appInfo) {
            finish();
        } else {
            this.appInfo = appInfo;
            this.dialog = new LoadingDialog(this, appInfo, 2131427359);
            // Clicks in the dialog go to onClick above.
            this.dialog.setOnClickListener(this);
            this.dialog.show();
        }
    }
}
