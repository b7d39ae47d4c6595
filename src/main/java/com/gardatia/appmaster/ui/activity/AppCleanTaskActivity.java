package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.PurgeRequestBuilder;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.control.permission.purge.PurgeTask2;
import com.gardatia.appmaster.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The batch purge screen (purge type 0). PermissionBatchPurgeActivity opens it with the checked
 * packages ("pkgs"), which go to PurgeService as one type 0 batch; the service's type 0 notifier
 * (AppCleanTaskLauncher) opens it again with "EXT_PURGE_TYPE" 0 while the batch runs. It lists the
 * apps still queued in AppInfoStore; "start" asks once, then the purge runs app after app through
 * the install steps of PurgeInstallActivity2, and the finished batch goes on to the permission
 * configuration of the purged apps (onBatchStart).
 */
public class AppCleanTaskActivity extends PurgeInstallActivity2 {

    /**
     * The queued apps (common.model.AppIcon) as AppInfoStore holds them, shown by AppCleanAdapter.
     */
    final List pendingTasks = new ArrayList();
    LayoutInflater inflater;
    ImageLoader iconLoader;
    ConfirmDialog progressDialog;
    boolean showingExitDialog;

    private final Handler uiHandler = new Handler();
    private AppCleanAdapter adapter;
    private View headerView;
    private View footerView;
    private TextView summaryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A batch picked in PermissionBatchPurgeActivity: its packages are queued as type 0
        // requests once (not again when the screen is recreated), and this screen follows the type 0
        // purge like the notifier's own start does.
        ArrayList<String> pkgs = getIntent().getStringArrayListExtra("pkgs");
        if (pkgs != null && savedInstanceState == null) {
            ArrayList requests = new ArrayList();
            for (String pkg : pkgs) {
                requests.add(new PurgeRequestBuilder().setApkPath(pkg).build());
            }
            PurgeService.sendPurgeRequests(this, requests, 0);
        }
        // Whichever way it is opened, this screen follows the type 0 purge.
        getIntent().putExtra("EXT_PURGE_TYPE", 0);
        // Finishes when no type 0 purge runs yet; the notifier opens this screen again once it
        // starts.
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.app_clean_task_activity);
        inflater = LayoutInflater.from(this);
        iconLoader = ImageLoader.getInstance(R.drawable.ic_app_default);
        headerView = findViewById(R.id.app_clean_header);
        summaryText = (TextView) findViewById(R.id.app_clean_summary_text);
        footerView = findViewById(R.id.app_clean_start);
        footerView.setOnClickListener(new StartCleanClickListener(this));
        adapter = new AppCleanAdapter(this);
        ((ListView) findViewById(R.id.app_clean_list)).setAdapter(adapter);
        loadPendingTasks();
    }

    private void loadPendingTasks() {
        pendingTasks.clear();
        pendingTasks.addAll(AppInfoStore.listApps());
        adapter.notifyDataSetChanged();
        // Nothing queued any more reads as safe; queued apps are still exposed.
        boolean done = pendingTasks.isEmpty();
        uiHandler.post(new AppCleanStateUpdater(this, done, headerView, footerView, summaryText, false, false, !done));
    }

    /**
     * Asks before the queued apps are purged: each is uninstalled and installed again in turn.
     */
    final void showCancelDialog() {
        showingExitDialog = true;
        progressDialog = new ConfirmDialog(this);
        progressDialog.setTitle(getString(R.string.uia_clean_confirm_title));
        progressDialog.setMessage(getString(R.string.uia_clean_confirm_message, pendingTasks.size()));
        progressDialog.setConfirmText(R.string.uia_clean_start);
        progressDialog.setCancelText(R.string.uia_clean_later);
        progressDialog.setConfirmListener(new ConfirmCleanClickListener(this));
        progressDialog.setCancelListener(new CancelCleanClickListener(this));
        progressDialog.setCancelable(false);
        DialogUtils.showDialogSafely(progressDialog);
    }

    /**
     * The queue stays as it is and this screen closes; the home card's "continue" brings the
     * purge back (PurgeService.continuePurge).
     */
    final void continuePurge() {
        finish();
    }

    /**
     * Starts the queued purge and shows the queue as it now stands.
     */
    final void restorePendingTask() {
        PurgeService.startPurge(this, 0);
        loadPendingTasks();
        uiHandler.post(new CleanTaskRunnable(this));
    }

    final void showRunningState() {
        footerView.setVisibility(View.GONE);
        summaryText.setText(R.string.uia_clean_running);
    }

    /**
     * One app's purge is done (the notifier's item-removed event): its rebuilt APK goes through
     * the install steps; their end reaches the service through notifyInstallEnd.
     */
    @Override
    public void onItemFailed(PurgeTask2 task) {
        super.onItemFailed(task);
        startInstallFromFile(task.getInstallFile());
    }

    @Override
    public void onItemFinished(PurgeTask2 task) {
        super.onItemFinished(task);
        runOnUiThread(this::refreshPendingTasks);
    }

    /**
     * Reloads the queue after an app is done; called on the UI thread.
     */
    final void refreshPendingTasks() {
        if (!isFinishing()) {
            loadPendingTasks();
        }
    }

    @Override
    protected void onDestroy() {
        DialogUtils.dismissDialogSafely(progressDialog);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
