/*
 * Runnable that saves a whole set of permission changes at once. run applies the prepared
 * operation list to the provider authority in a single applyBatch call. It then tells the fragment
 * about each app in the apps list, using the same permission and state for all of them. Last, it
 * posts a ReloadTask to the fragment's handler. The lists are untyped, so apps must hold only
 * AppRecord elements or the loop's cast fails.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.ArrayList;

/**
 * Applies the prepared provider operations as one batch, calls notifyPermissionChanged for each app with the
 * shared permission and state, then posts a reload.
 */
class ApplyBatchTask implements Runnable {
    final ReadPermissionFragment activity;
    final ArrayList apps;
    final ArrayList operations;
    final PermissionType permission;
    final ContentResolver resolver;
    final PermissionState state;

    ApplyBatchTask(ReadPermissionFragment fragment, ContentResolver contentResolver, ArrayList arrayList, ArrayList arrayList2, PermissionType permission, PermissionState state) {
        this.activity = fragment;
        this.resolver = contentResolver;
        this.operations = arrayList;
        this.apps = arrayList2;
        this.permission = permission;
        this.state = state;
    }

    @Override
    public void run() {
        try {
            // A remote or operation failure is only printed and execution continues, so the
            // notifications and the reload below still happen.
            this.resolver.applyBatch("com.gardatia.appmaster.uuprovider", this.operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e2) {
            e2.printStackTrace();
        }
        for (AppRecord app : (ArrayList<AppRecord>) this.apps) {
            this.activity.notifyPermissionChanged(app, this.permission, this.state);
        }
        // The reload goes through the handler and only calls sendRefreshMessage on the same
        // fragment.
        this.activity.handler.post(new ReloadTask(this));
    }
}
