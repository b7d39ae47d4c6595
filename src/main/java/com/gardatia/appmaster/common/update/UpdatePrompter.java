/*
 * Entry point for app updates. checkForUpdate throttles background checks by stored timestamps,
 * and requestUpdateInfo runs a user-visible check behind a progress dialog. Both hand results to
 * an UpdateHandler, which calls back into this class for the dialogs it builds. The optional and
 * mandatory dialogs differ only in their listeners: the optional one may send the user to the
 * store, while the mandatory one always downloads.
 */
package com.gardatia.appmaster.common.update;

import android.app.Activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.net.UpgradeCheckPrefs;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.TaskExecutor;

public final class UpdatePrompter {
    private static final String   TAG               = UpdatePrompter.class.getSimpleName();

    /**
     * Shared with UpdateHandler, which sets, dismisses and clears it; it is null whenever no check
     * dialog is open.
     */
    ConfirmDialog progressDialog;

    private static final String CODE_NORMAL         = String.valueOf(200000);
    /**
     * Package-private so UpdateConfirmClickListener can compare it with the reporting channel.
     */
    static final String CODE_FORCE_UPDATE   = String.valueOf(200001);

    /**
     * The title and text always come from the check_update strings, whatever ids are passed in.
     */
    final ConfirmDialog createProgressDialog(Activity activity, int titleResId, int messageId) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(activity.getString(R.string.check_update_title));
        dialog.setMessage(activity.getString(R.string.check_update_text));
        dialog.setIndeterminate(false);
        dialog.setOnCancelListener(new UpdateCancelListener(this));
        DialogUtils.showDialogSafely(dialog);
        return dialog;
    }

    final void showRetryDialog(Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(activity.getString(R.string.update_title));
        dialog.setMessage(activity.getString(R.string.no_sdcard_download));
        dialog.setCancelButtonVisible(false);
        dialog.setConfirmListener(new DismissDialogClickListener(this, dialog));
        DialogUtils.showDialogSafely(dialog);
    }

    public void checkForUpdate(final Activity activity) {
        //先检查网络状态
        if (HttpUtil.isNetworkAvailable(activity)) {
            // The stored value is treated as the time of the last check; Math.abs means a clock
            // moved backwards by three days or more also triggers a check.
            long lastCheckTime = UpgradeCheckPrefs.getNextCheckUpgrade();
            long newCheckTime = System.currentTimeMillis();
            // at most once every three days
            if (Math.abs(newCheckTime - lastCheckTime) >= 259200000L) {
                UpdateUtils.checkNewVersion(activity, new UpdateHandler(this, activity));
                // The time is saved as soon as the check starts, so a failed check still waits the
                // full three days.
                UpgradeCheckPrefs.setNextCheckUpgrade(newCheckTime);
            }

            lastCheckTime = UpgradeCheckPrefs.getNextCheckUpgradeUdv();
            // at most once a day
            if (Math.abs(newCheckTime - lastCheckTime) >= 86400000L) {
                UpdateUtils.requestVersionInfo();
                UpgradeCheckPrefs.setNextCheckUpgradeUdv(newCheckTime);
                TaskExecutor.getInstance().execute(new UpdateDismissTask(this, activity));
            }
        }
    }

    protected void showOptionalUpdateDialog(final Activity activity, final UpdateInfo updateInfo) {
        String message = updateInfo.message;
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(activity.getResources().getString(R.string.update_title));
        dialog.setMessage(message);
        dialog.setConfirmListener(new UpdateConfirmClickListener(this, activity, updateInfo, dialog));
        dialog.setCancelListener(new UpdateLaterClickListener(this, dialog));
        DialogUtils.showDialogSafely(dialog);
    }

    public void requestUpdateInfo(Activity activity) {
        UpdateHandler handler = new UpdateHandler(this, activity);
        // The SHOW message is queued before the request starts, so the progress dialog exists
        // before any result message can dismiss it.
        handler.sendMessage(handler.obtainMessage(UpdateHandler.UPDATE_PROGRESS_DIALOG_SHOW));
        UpdateUtils.requestUpdate(handler);
    }

    protected void showMandatoryUpdateDialog(Activity activity, UpdateInfo updateInfo) {
        String message = updateInfo.message;
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(activity.getResources().getString(R.string.update_title));
        dialog.setMessage(message);
        dialog.setConfirmListener(new UpdateDownloadClickListener(this, activity, updateInfo, dialog));
        dialog.setCancelListener(new UpdateCancelClickListener(this, dialog));
        DialogUtils.showDialogSafely(dialog);
    }
}
