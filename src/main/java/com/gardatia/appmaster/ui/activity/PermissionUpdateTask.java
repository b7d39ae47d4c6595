/*
 * Applies one permission code off the UI thread while the activity's progress dialog is shown:
 * onPreExecute shows it, doInBackground calls PermissionProvider.updateFlagByCode with the first
 * parameter and then refreshes the activity's permission fragment, and both onPostExecute and
 * onCancelled dismiss the dialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.AsyncTask;

import com.gardatia.appmaster.control.permission.PermissionProvider;
import com.gardatia.appmaster.util.DialogUtils;

class PermissionUpdateTask extends AsyncTask<Integer, Void, Void> {
    final AppNetPermissionManagerActivity activity;

    protected Void applyPermission(Integer... params) {
        // Only params[0] is used; executing with no argument throws.
        PermissionProvider.updateFlagByCode(params[0]);
        activity.permissionFragment.refresh();
        return null;
    }

    PermissionUpdateTask(AppNetPermissionManagerActivity activity) {
        this.activity = activity;
    }

    protected void finishUpdate(Void result) {
        super.onPostExecute(result);
        DialogUtils.dismissDialogSafely(activity.progressDialog);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        DialogUtils.dismissDialogSafely(activity.progressDialog);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishUpdate(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showDialogSafely(activity.progressDialog);
    }

    @Override
    protected Void doInBackground(Integer... params) {
        return applyPermission(params);
    }
}
