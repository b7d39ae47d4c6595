/*
 * Main-thread Handler that turns update-check messages into dialogs and toasts for an
 * UpdatePrompter. It keeps only weak references to the prompter and activity, and it drops any
 * message that arrives after either is gone or while the activity is finishing. The prompter's
 * progressDialog field is shared state: the SHOW message replaces it, DISMISS clears it, and the
 * result messages close it before showing a result.
 */
package com.gardatia.appmaster.common.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.infrastructure.events.ActionEvent;
import com.gardatia.appmaster.util.DialogUtils;

import java.lang.ref.WeakReference;

class UpdateHandler extends Handler {
    /**
     * The references are raw and are cast on each use; activityRef must hold an Activity and
     * ownerRef an UpdatePrompter.
     */
    private final WeakReference activityRef;
    private final WeakReference ownerRef;

    public UpdateHandler(UpdatePrompter owner, Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        UpdatePrompter owner = (UpdatePrompter) this.ownerRef.get();
        Activity activity = (Activity) this.activityRef.get();
        if (owner != null) {
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    // Result of a check: arg1 == 1 means obj carries an UpdateInfo, and updateType
                    // "1" selects the mandatory dialog over the optional one. Any other arg1 shows
                    // the already-latest toast.
                    case 261:
                        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                            DialogUtils.dismissDialogSafely(owner.progressDialog);
                        }

                        if (msg.arg1 == 1) {
                            UpdateInfo update = (UpdateInfo) msg.obj;
                            if ("1".equals(update.updateType)) {
                                owner.showMandatoryUpdateDialog(activity, update);
                            } else {
                                owner.showOptionalUpdateDialog(activity, update);
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(), R.string.already_latest_version, Toast.LENGTH_LONG).show();
                        }
                    // case 261 falls through to here, and default only breaks, so nothing more
                    // runs after it.
                    default:
                        break;
                    // Failed check: closes the progress dialog if it is showing and tells the user
                    // the network update failed.
                    case 262:
                        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                            DialogUtils.dismissDialogSafely(owner.progressDialog);
                        }

                        Toast.makeText(activity.getApplicationContext(), R.string.time_network_update_failed, Toast.LENGTH_LONG).show();
                        break;
                    case 263:
                        // the update dialog is shown only once per process
                        if (!AppMasterApplication.debugMode) {
                            AppMasterApplication.debugMode = true;
                            UpdateInfo update = (UpdateInfo) msg.obj;
                            if ("1".equals(update.updateType)) {
                                owner.showMandatoryUpdateDialog(activity, update);
                            } else {
                                owner.showOptionalUpdateDialog(activity, update);
                            }
                            // Posts an ActionEvent on the default EventBus each time the dialog is
                            // shown here.
                            de.greenrobot.event.EventBus.getDefault().post(new ActionEvent());
                        }
                        break;
                    // Any earlier progress dialog is dismissed before a new one is created, so at
                    // most one stays open.
                    case UPDATE_PROGRESS_DIALOG_SHOW:
                        if (owner.progressDialog != null) {
                            DialogUtils.dismissDialogSafely(owner.progressDialog);
                        }

                        owner.progressDialog = owner.createProgressDialog(activity, R.string.check_update_title, R.string.check_update_text);
                        break;

                    case UPDATE_PROGRESS_DIALOG_DISMISS:
                        if (owner.progressDialog != null) {
                            DialogUtils.dismissDialogSafely(owner.progressDialog);
                            owner.progressDialog = null;
                        }
                        break;
                    case UPDATE_DOWNLOAD_FAIL:
                        // A positive arg1 is used as a string resource id; otherwise obj is shown
                        // if it is a String, and any other message shows nothing.
                        if (msg.arg1 > 0) {
                            Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
                        } else if (msg.obj != null && msg.obj instanceof String) {
                            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        }
    }

    public static final int UPDATE_PROGRESS_DIALOG_SHOW = 264;
    public static final int UPDATE_PROGRESS_DIALOG_DISMISS = 265;
    public static final int UPDATE_DOWNLOAD_FAIL = 272;
}
