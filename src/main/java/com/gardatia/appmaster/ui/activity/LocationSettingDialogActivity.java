/*
 * Shows a dialog that asks how one app may use fine location: allow, fake or forbid. onCreate
 * reads the package name and a pending-request key from the intent, loads the app's record, and
 * shows the dialog with this activity as its click listener. A click is mapped to a permission
 * state. applyChoice stores that state through the feedback provider and the record store, sends
 * it via the dispatcher, and returns it as the reply to the waiting request. It then dismisses the
 * dialog and finishes.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppRecordStore;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ParcelHelper;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.FeedbackProvider;
import com.gardatia.appmaster.provider.PendingReply;
import com.gardatia.appmaster.provider.PermissionDataClient;

import java.util.ArrayList;

public class LocationSettingDialogActivity extends Activity implements View.OnClickListener {

    /**
     * This is set only when loading succeeds, and the dialog is shown only after that. So the
     * click handlers always see a loaded record.
     */
    private AppRecord appInfo;
    private int locationKey = 0;
    private LocationSettingDialog dialog;

    @Override
    public void onClick(View v) {
        // For any other view id this stays null, and the click does nothing.
        PermissionState permissionState = null;
        switch (v.getId()) {
            case R.id.location_setting_allow:
                permissionState = PermissionState.Allow;
                break;
            case R.id.location_setting_fake:
                permissionState = PermissionState.Fake;
                break;
            case R.id.location_setting_forbid:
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
        Logger.debug("CheckGlobal", "LocationSettingDialog on click: " + choice.toString());
        // Sets bit 0x100 on the state value. For example, a value of 2 gives 0x102. The result is
        // used only as the reply to the pending prompt.
        int callType = choice.getValue() | 0x100;
        // The choice is saved first. It is then sent to the dispatcher with the app's uid, the
        // fine-location code and the plain state value, without the 0x100 bit.
        this.persistPermission(choice);
        Dispatcher.sendRecord(appInfo.uid, appInfo.getPackageName(), ProtocolType.EProtocolType_u2a_PermissionChanged,
                PermissionType.ACCESS_FINE_LOCATION.getCode(), choice.getValue());
        // locationKey is the request id of the purged app's pending prompt, 0 when the extra is
        // missing. A missing entry skips the reply; the data is set before add() wakes the waiter.
        PendingReply entry = (PendingReply) PermissionDataClient.pendingReplies.get(locationKey);
        if(entry != null){
            entry.data = ParcelHelper.buildParcel(callType);
            entry.replyQueue.add(0);
        }
        if (null != dialog) {
            dialog.dismiss();
        }
        if(choice == PermissionState.Fake) {
            // The Fake choice opens the fake-location chooser for this app before this screen
            // finishes.
            ArrayList<Integer> checked = new ArrayList<Integer>();
            // dbId is narrowed to int, and the list passed to the chooser holds only this app.
            checked.add(Integer.valueOf((int) appInfo.dbId));
            ChooseLocationActivity.start(this, checked, 1);
        }
        finish();
    }

    private void persistPermission(PermissionState choice) {
        PermissionType type = PermissionType.ACCESS_FINE_LOCATION;
        PermissionInfo2 permissionRecord = appInfo.findPermissionInfo(type);
        // If the record has no fine-location entry, nothing is stored here, but applyChoice still
        // sends the change and replies.
        if (null == permissionRecord) {
            return;
        }
        // The in-memory record is updated first, so the persistRecord call below saves the new
        // control value as well.
        permissionRecord.control = choice;
        ContentValues values = new ContentValues();
        values.put("packageName", appInfo.getPackageName());
        values.put("permissionType", type.getCode());
        values.put("PermissionControl", permissionRecord.control.getValue());
        // This goes through FeedbackProvider.insert, which queues the work on its worker thread
        // and returns at once.
        AppState.getAppContext().getContentResolver().insert(FeedbackProvider.FEEDBACK_URI, values);
        AppRecordStore.persistRecord(AppState.getAppContext(), appInfo, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("LocationSetting", "LocationSettingDialogActivity: onCreate");
        Intent i = getIntent();
        String pkgName = i.getStringExtra("pkgName");
        if (TextUtils.isEmpty(pkgName)) {
            finish();
            return;
        }
        // If the extra is absent the key defaults to 0, and applyChoice then looks up entry 0.
        locationKey = i.getIntExtra("loc_key", 0);
        AppRecord appInfo = AppInfoLoader.loadPackage(this, pkgName);
        if (null == appInfo) {
            // No dialog is created in this branch, so applyChoice never runs with a null appInfo.
            finish();
        } else {
            this.appInfo = appInfo;
            this.dialog = new LocationSettingDialog(this, appInfo, R.style.ui_bm_location_setting_dialog);
            this.dialog.setOnClickListener(this);
            this.dialog.show();
        }
    }
}
