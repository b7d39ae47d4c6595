/*
 * Connects a DownloadButtonLayout to one app's download state. bind must run on the main thread;
 * it reuses the binder already stored as the layout's detach listener, or creates a new one.
 * updateTask then binds the app to a DownloadStateTracker, registers the tracker with
 * DownloadBroadcastManager and puts a DownloadClickListener on every button. Clicks return through
 * handleAction, which either queues a download or acts on the installed app. onStart, onFinish and
 * onCancel read the tracker's shared state and pick what the layout shows, and onUpdate
 * unregisters the tracker when the layout detaches.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;
import com.gardatia.appmaster.ui.views.UpdateCallback;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.util.LocalPurifyLauncher;

/*
 * binds a download button layout to the download state of an app
 * and updates the button when the state changes.
 */
public class DownloadButtonBinder implements DownloadCallback, UpdateCallback {

    private static final String TAG = DownloadButtonBinder.class.getSimpleName();

    /**
     * The tracker is built with this binder as its callback; its state field supplies the
     * installStatus, status, progress and purify values that the callbacks below read.
     */
    protected final DownloadStateTracker stateBinder =
        new DownloadStateTracker(this);

    private final Context context;

    private final DownloadButtonLayout buttonLayout;

    /**
     * Binders are created only through bind. Setting this binder as the layout's detach listener
     * is what lets bind find it and reuse it when the same layout is bound again.
     */
    private DownloadButtonBinder(DownloadButtonLayout layout) {
        this.buttonLayout = layout;
        // install callback to layout on detached from screen
        this.buttonLayout.setDetachListener(this);

        this.context = AppState.getAppContext();
    }

    /**
     * binds the app info to the button and records the statistics source.
     */
    private void updateTask(AppSettings appInfo, String fromStatistic) {
        // When the description is empty, the package name becomes the description and the version
        // code becomes 0, and the click is bound in install mode. Otherwise the click is bound in
        // download mode.
        if (TextUtils.isEmpty(appInfo.description)) {
            appInfo.setDescription(appInfo.getPackageName());
            appInfo.setVersionCode(0);
            bindClick(appInfo, fromStatistic, true);
        } else {
            bindClick(appInfo, fromStatistic, false);
        }

        // Any source that begins with "500208000" is reduced to that prefix, so "500208000_12"
        // becomes "500208000". Other values, including null and empty, are stored unchanged.
        // DownloadTask.create later copies this remark into the task's source.
        if (!TextUtils.isEmpty(fromStatistic) && fromStatistic.startsWith("500208000")) {
            appInfo.remark = "500208000";
        } else {
            appInfo.remark = fromStatistic;
        }
    }

    private void bindClick(AppSettings appInfo, String fromStatistic, boolean install) {
        stateBinder.bindItem(appInfo);
        DownloadBroadcastManager.register(stateBinder);
        /**
         * respond to click actions on button.
         * {@link DownloadClickListener}会被设置给{@link #buttonLayout}的所有按钮
         */
        buttonLayout.setAllClickListener(new DownloadClickListener(this, appInfo, install));
    }

    /**
     * 此函数在{@link DownloadClickListener}被触发。
     */
    void handleAction(AppSettings task, boolean install) {
        // Install mode chooses its action from the install state that DownloadPaths returns. A
        // blocked state launches the app, and an installed state starts background purify of the
        // package's APK file with the description. Any other state does nothing. Download mode
        // queues the app with queue value 1.
        if (install) {
            int dt = DownloadPaths.getInstallState(context, task.getPackageName(), task.getVersionCode());
            if (AppSettings.isStatusBlocked(dt)) {
                InstallUtils.launchApp(task.packageName, true);
            } else if (AppSettings.isStatusInstalled(dt)) {
                LocalPurifyLauncher.startPurifyBackground(AppState.getAppContext(), task.packageName,
                    DownloadPaths.getApkFile(task.packageName).getAbsolutePath(), task.getDescription());
            }
        }else {
            AppStoreHelper.getInstance().getDownloadManager().addTask(task, 1);
        }
    }

    /**
     * binds the app info to the given button layout
     */
    public static void bind(DownloadButtonLayout buttonLayout, AppSettings appInfo, String fromStatistic) {
        // A null app or an empty package name returns before the thread check, so such calls pass
        // quietly on any thread.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPackageName())) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must invoke on main thread");
        }

        // A layout that already carries a DownloadButtonBinder keeps that binder and its tracker.
        // A new binder registers itself as the detach listener in its constructor, so nothing else
        // needs to hold it.
        UpdateCallback callback = buttonLayout.getDetachListener();
        DownloadButtonBinder binder = null;
        if (callback instanceof DownloadButtonBinder) {
            binder = (DownloadButtonBinder) callback;
            binder.updateTask(appInfo, fromStatistic);
        } else {
            binder = new DownloadButtonBinder(buttonLayout);
            binder.updateTask(appInfo, fromStatistic);
        }
    }

    /**
     * Install status 2 overrides every other state: it shows state 2, and each caller returns at
     * once.
     */
    private boolean showPausedState() {
        if (stateBinder.state.installStatus == 2) {
            buttonLayout.showState(2, 2131231524);
            return true;
        }
        return false;
    }

    @Override
    public void onUpdate() {
        // release resources when button layout is detached from window
        DownloadBroadcastManager.unregister(stateBinder);
    }

    /**
     * Install statuses 4 and 5 map to the same resource. Any status other than 3, 4 or 5 maps to
     * the default resource.
     */
    protected void showStatusIcon(int sdkInstallStatus) {
        if (sdkInstallStatus == 3) {
            buttonLayout.showState(1, 2131231528);
        } else if (sdkInstallStatus == 5) {
            buttonLayout.showState(1, 2131231526);
        } else if (sdkInstallStatus == 4) {
            buttonLayout.showState(1, 2131231526);
        } else {
            buttonLayout.showState(1, 2131231518);
        }
    }

    @Override
    public void onStart() {
        // This branch is reached only when the paused check fails. An active download shows its
        // percentage, so progress 42 shows "42%". Cancelled and failed downloads show a fixed text
        // resource. Any other status leaves the layout unchanged.
        AppDownloadStateFetcher.AppDownloadState downloadState = stateBinder.state;
        int sdkInstallStatus = downloadState.installStatus;
        DownloadStatus state = downloadState.status;
        int progress = downloadState.progress;
        // app is in paused state now.
        if (showPausedState()) {
            return;
        }

        // show as progress while app is active
        if (DownloadStatus.isActive(state)) {
            buttonLayout.showProgress(1, progress, progress + "%");
        }
        // app download is cancelled
        else if (DownloadStatus.isCancelled(state)) {
            buttonLayout.showStateWithTextRes(1, progress, 2131231519);
        }
        // download failed
        else if (DownloadStatus.isFailure(state)) {
            buttonLayout.showStateWithTextRes(1, progress, 2131231521);
        }
    }

    /**
     * shows the purify result of the app.
     */
    @Override
    public void onFinish() {
        AppDownloadStateFetcher.AppDownloadState downloadState = stateBinder.state;
        int purifyResult = downloadState.purifyResult;
        int purifyScore = downloadState.purifyScore;
        int sdkInstallStatus = downloadState.installStatus;
        /**
         * app is paused now
         */
        if (showPausedState()) {
            return;
        }
        // Purify result 1 also checks the install status: installed, pending, or the default icon.
        // Result 2 shows the purify score as progress. Results 3, 0 and 4 each show a fixed
        // resource. Any other value, such as -1, leaves the layout as it is.
        if (purifyResult == 3) {
            buttonLayout.showState(1, 2131231523);
        }
        else if (purifyResult == 1) {
            if (AppSettings.isStatusInstalled(sdkInstallStatus)) {
                buttonLayout.showState(1, 2131231526);
            }else if(AppSettings.isStatusPending(sdkInstallStatus)){
                buttonLayout.showState(1, 2131231528);
            }else {
                buttonLayout.showState(1, 2131231518);
            }
        } 
        else if (purifyResult == 2) {
            buttonLayout.setPurifyViewProgress(purifyScore);
        }
        else if (purifyResult == 0) {
            buttonLayout.showState(1, 2131231521);
        }
        else if (purifyResult == 4) {
            buttonLayout.showState(1, 2131231529);
        }
    }

    @Override
    public void onCancel() {
        AppDownloadStateFetcher.AppDownloadState state = stateBinder.state;
        int sdkInstallStatus = state.installStatus;
        DownloadStatus status = state.status;
        int purifyResult = state.purifyResult;

        if (showPausedState()) {
            return;
        }

        // Install status 4 skips the download checks and goes straight to the purify check.
        // Otherwise, a null download status shows the status icon, and any status that is not
        // success is handed to onStart. Example: status SUCCESS, purify result -1 and install
        // status 3 end in showStatusIcon(3).
        if (sdkInstallStatus != 4) {
            if (status == null) {
                showStatusIcon(sdkInstallStatus);
                return;
            }
            if (!DownloadStatus.isSuccess(status)) {
                onStart();
                return;
            }
        }
        if (purifyResult != -1) {
            onFinish();
        } else {
            showStatusIcon(sdkInstallStatus);
        }
    }

    @Override
    public void onError() {
        // Reads no state; it always switches the layout to its purify progress view.
        buttonLayout.showPurifyProgress();
    }
}
