/*
 * Shows one installed app's detail screen: its icon, title and version, switches for boot start,
 * background service, notification and location permissions, and a list of up to six sensitive
 * permissions. It also offers actions to close or resume the app, purge it, recover it or delete
 * it. onCreate reads the package name and launch mode from the intent, binds views and listeners,
 * and starts loading through reload and background callbacks; loadAppInfo then fills every view
 * from the fetched AppRecord and UsageCounter. A checkbox click updates its status text at once
 * and hands the new PermissionState to a background task, while updatePermission saves and reports
 * such a change. openType 1 selects a batch layout that closes on close, back or open, and purge
 * callbacks reload the data on the UI thread.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.purge.PurgeManager;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.control.permission.purge.PurgeOperationsImpl;
import com.gardatia.appmaster.control.permission.purge.PurgeTask;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.UUCoreService;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.config.BuildFlags;

import java.util.ArrayList;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as its own click listener for every button, checkbox and menu item, and as a purge state
 * listener, so a purge start, finish or failure reloads the shown data.
 */
public class AppDetailActivity extends BaseActivity implements android.view.View.OnClickListener, com.gardatia.appmaster.control.permission.purge.PurgeStateListener {

    static final String TAG = AppDetailActivity.class.getSimpleName();

    /**
     * Stored record for the package from RecordStore, read in loadAppInfo and passed with each
     * permission to PermissionViewUtils when status text and checkboxes are styled; null until the
     * first successful load.
     */
    UsageCounter appConfig;

    /**
     * 应用信息
     */
    AppRecord appInfo;

    /**
     * 包名
     */
    String packageName;

    /**
     * Read from the result_type extra, defaulting to 0.
     */
    private int resultType;

    /**
     * 启动方式
     */
    int openType;
    /**
     * Image loader with a default app icon. It is assigned in onCreate only when a package name is
     * present, and loadAppInfo uses it for both the header icon and the batch panel icon.
     */
    com.gardatia.appmaster.common.image.ImageLoader iconLoader;
    /**
     * 权限列表容器
     */
    LinearLayout permissionList;
    /**
     * Created on the first showMenu call and reused afterwards; hideMenu only dismisses it.
     */
    PopupWindow menuWindow;

    /**
     * Close icon of the batch tip, bound only in batch mode; onDestroy clears its drawable when it
     * was set.
     */
    ImageView tipIcon;
    /**
     * Built over the dangerousPermissions list itself, so refreshPermissionList sees whatever
     * loadAppInfo last put into that list.
     */
    private AppDetailPermissionAdapter permissionAdapter;
    /**
     * Confirmation shown before the first purge; each purge click cancels an earlier one before
     * replacing it, so at most one is held here.
     */
    com.gardatia.appmaster.common.dialog.ConfirmDialog confirmDialog;
    private LayoutInflater inflater;
    private RelativeLayout titleBar;
    /**
     * Added to AppScanResultState at the end of onCreate and removed again in onDestroy.
     */
    private com.gardatia.appmaster.control.PackageEventListener scanListener;
    private LinearLayout headerContainer;

    Button purgeButton;
    Button toggleButton;
    Button closeButton;
    Button openSettingsButton;
    TextView appNameView;
    TextView packageNameView;

    ImageView appIconView;
    /**
     * Receives message code 1 before each loadAppInfo run, 2 after a successful one, 3 on every
     * resume and 6 from postUpdateMessage; DetailHandler decides what each code does.
     */
    final Handler handler = new DetailHandler(this);

    /**
     * Bottom action bar; loadAppInfo chooses whether it shows the toggle button, the close and
     * open buttons, or nothing.
     */
    RelativeLayout bottomBar;

    /**
     * Button-less, non-cancelable progress dialog, kept so dismissProgressDialog can close it; a
     * new one always replaces the old.
     */
    com.gardatia.appmaster.common.dialog.ConfirmDialog progressDialog;

    android.view.View bottomSeparator;

    /**
     * 权限汇总
     */
    TextView permissionCountView;
    /**
     * Hidden by loadAppInfo when the app has no boot completed permission.
     */
    RelativeLayout permissionSummaryRow;

    /**
     * 已显示的可控制权限数量
     */
    int permissionCount = 0;

    /**
     * 自启动
     */
    TextView bootCompletedStatus;
    CheckBox bootCompletedCheck;

    /**
     * 后台服务
     */
    TextView backgroundServiceStatus;
    /**
     * Hidden together with its row when the app has no background service permission.
     */
    TextView backgroundServiceLabel;
    RelativeLayout backgroundServiceRow;
    CheckBox backgroundServiceCheck;

    /**
     * 通知栏权限
     */
    TextView notificationLabel;
    /**
     * Shown only when the app holds SHOW_NOTIFICATION.
     */
    RelativeLayout notificationRow;
    TextView notificationStatus;
    CheckBox notificationCheck;

    /**
     * 危险权限
     */
    TextView dangerousPermissionsHeader;

    /**
     * 定位权限
     */
    RelativeLayout locationRow;
    /**
     * Location counts as allowed for any state other than Forbidden.
     */
    TextView locationStatus;
    CheckBox locationCheck;

    /**
     * 保存危险权限的数据集合
     */
    final ArrayList dangerousPermissions = new ArrayList();

    /**
     * 数据加载时的布局
     */
    private RelativeLayout loadingView;

    /**
     * 数据加载完成后的布局
     */
    private ScrollView contentView;
    /**
     * Registered only in batch mode for the system's close-system-dialogs broadcast, so it stays
     * null otherwise and onDestroy skips it.
     */
    private CloseDialogReceiver closeDialogReceiver;

    /**
     * 批量净化完成后的提示布局
     */
    RelativeLayout tipLayout;
    /**
     * Registered through LocalBroadcastManager for ACTION_SERVER_CONFIG_READY, so it only receives
     * broadcasts sent inside this app's process.
     */
    private ServerConfigReceiver serverConfigReceiver;

	/**
	 * 是否有定位权限
	 */
	boolean hasLocationPermission = false;

    /**
     * Fetches the AppRecord for packageName and rebuilds the screen from it. It touches views
     * throughout, so it has to run on the main thread. Message 1 is sent first, and message 2 is
     * sent only when the record was loaded. When no record is found, the method ends after the
     * error check without sending 2. The list and the counter are reset on each run, so the method
     * can be called again after a purge callback without stacking old entries.
     */
    static void loadAppInfo(AppDetailActivity activity) {
        activity.handler.sendEmptyMessage(1);
        try {
            // A failure is only logged; appInfo then keeps its previous value, which is null on
            // the first run and the old record on later runs.
            activity.appInfo = AppInfoLoader.loadPackageRecord(activity, activity.packageName, false);
        }
        catch (Exception e) {
            Logger.error("ADA", "MZ: " + e.getMessage());
        }
        if (activity.appInfo == null) {
            // Example: a stored first app with this same package leaves the activity open without
            // a toast; a different package, or no stored app, shows the error and finishes.
            AppIcon task = com.gardatia.appmaster.common.history.AppInfoStore.queryFirstApp();
            // 当前任务处理的正是该应用时不提示错误
            if (task == null || !task.getPackageName().equals(activity.packageName)) {
                activity.showErrorAndFinish();
            }
        }
        else {
            // The batch tip is hidden first; only the batch branch below may show it again.
            activity.appConfig = RecordStore.queryRecord(activity.packageName);
            activity.tipLayout.setVisibility(View.GONE);
            // The batch header and panel are used only for a leveled, non-system app opened with
            // openType 1; a non-leveled or system app loses the menu button instead.
            if (activity.appInfo.hasLevel() && !activity.appInfo.hasSystemFlag()) {
                if (activity.openType == 1) {
                    activity.findViewById(R.id.btn_left).setVisibility(View.GONE);
                    activity.findViewById(R.id.m_titlebar).setVisibility(View.GONE);
                    activity.findViewById(R.id.app_detail_title_right).setVisibility(View.GONE);
                    activity.findViewById(R.id.app_detail_batch_title).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.app_detail_batch_panel).setVisibility(View.VISIBLE);
                    activity.tipIcon = (ImageView) activity.findViewById(R.id.app_detail_batch_close);
                    activity.tipIcon.setOnClickListener(new TipCloseListener(activity));
                    // The tip is shown until the batch_purge_finish_tip preference is set to
                    // false.
                    if (DefaultPrefs.getBoolean("batch_purge_finish_tip", true)) {
                        activity.tipLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        activity.tipLayout.setVisibility(View.GONE);
                    }
                    ImageView iconView = (ImageView) activity.findViewById(R.id.app_detail_batch_icon);
                    TextView nameView = (TextView) activity.findViewById(R.id.app_detail_batch_name);
                    TextView subtitleView = (TextView) activity.findViewById(R.id.app_detail_batch_subtitle);
                    nameView.setText(activity.appInfo.getTitle());
                    subtitleView.setText(activity.appInfo.getVersionName());
                    activity.iconLoader.loadImage(iconView, activity.appInfo.getPackageName(), activity.appInfo.getCategory());
                }
            }
            else {
                activity.findViewById(R.id.btn_right).setVisibility(View.GONE);
            }
            activity.appNameView.setText(activity.appInfo.getTitle());
            activity.packageNameView.setText(activity.appInfo.getVersionName());
            activity.iconLoader.loadImage(activity.appIconView, activity.appInfo.getPackageName(), activity.appInfo.getCategory());
            // Cleared in place rather than replaced, because permissionAdapter holds this same
            // list; permissionCount restarts so repeated loads do not add up.
            activity.dangerousPermissions.clear();
            activity.permissionCount = 0;
            // Three bottom bar layouts: a non-leveled, non-system app gets the toggle button,
            // labelled resume when managed and close otherwise; a leveled app in batch mode gets
            // close and open in place of toggle and purge; any other case hides the bar and its
            // separator.
            if (!activity.appInfo.hasLevel() && !activity.appInfo.hasSystemFlag()) {
                activity.closeButton.setVisibility(View.GONE);
                activity.openSettingsButton.setVisibility(View.GONE);
                activity.bottomSeparator.setVisibility(View.VISIBLE);
                if (activity.appInfo.isManaged()) {
                    activity.toggleButton.setText(R.string.btn_resume);
                }
                else {
                    activity.toggleButton.setText(R.string.btn_close);
                }
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
            else if (activity.openType == 1 && activity.appInfo.hasLevel()) {
                activity.bottomBar.setVisibility(View.VISIBLE);
                activity.bottomSeparator.setVisibility(View.VISIBLE);
                activity.toggleButton.setVisibility(View.GONE);
                activity.purgeButton.setVisibility(View.GONE);
                activity.closeButton.setVisibility(View.VISIBLE);
                activity.openSettingsButton.setVisibility(View.VISIBLE);
            }
            else {
                activity.bottomBar.setVisibility(View.GONE);
                activity.bottomSeparator.setVisibility(View.GONE);
            }
            // Status texts need a level, while the checkboxes below also need a non-system app, so
            // a leveled system app shows its status without a switch.
            if (activity.appInfo.hasLevel()) {
                activity.bootCompletedStatus.setVisibility(View.VISIBLE);
                activity.backgroundServiceStatus.setVisibility(View.VISIBLE);
                activity.notificationStatus.setVisibility(View.VISIBLE);
                activity.locationStatus.setVisibility(View.VISIBLE);
            }
            else {
                activity.bootCompletedStatus.setVisibility(View.GONE);
                activity.backgroundServiceStatus.setVisibility(View.GONE);
                activity.notificationStatus.setVisibility(View.GONE);
                activity.locationStatus.setVisibility(View.GONE);
            }
            if (activity.appInfo.hasLevel() && !activity.appInfo.hasSystemFlag()) {
                activity.bootCompletedCheck.setVisibility(View.VISIBLE);
                activity.backgroundServiceCheck.setVisibility(View.VISIBLE);
                activity.notificationCheck.setVisibility(View.VISIBLE);
                activity.locationCheck.setVisibility(View.VISIBLE);
            }
            else {
                activity.bootCompletedCheck.setVisibility(View.GONE);
                activity.backgroundServiceCheck.setVisibility(View.GONE);
                activity.notificationCheck.setVisibility(View.GONE);
                activity.locationCheck.setVisibility(View.GONE);
            }
            // Background service and boot start count as allowed only for Allow; every other
            // state, Prompt included, unchecks the box. Each permission found adds one to
            // permissionCount.
            PermissionInfo2 backgroundService = activity.appInfo.findPermissionInfo(PermissionType.BACKGROUND_SERVICE);
            if (backgroundService != null) {
                activity.backgroundServiceRow.setVisibility(View.VISIBLE);
                if (backgroundService.control == PermissionState.Allow) {
                    activity.backgroundServiceCheck.setChecked(true);
                    activity.backgroundServiceStatus.setText(R.string.permission_state_access);
                }
                else {
                    activity.backgroundServiceCheck.setChecked(false);
                    activity.backgroundServiceStatus.setText(R.string.permission_state_reject);
                }
                activity.permissionCount++;
            }
            else {
                activity.backgroundServiceRow.setVisibility(View.GONE);
                activity.backgroundServiceLabel.setVisibility(View.GONE);
            }
            PermissionInfo2 bootCompleted = activity.appInfo.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED);
            if (bootCompleted != null) {
                if (bootCompleted.control == PermissionState.Allow) {
                    activity.bootCompletedCheck.setChecked(true);
                    activity.bootCompletedStatus.setText(R.string.permission_state_access);
                }
                else {
                    activity.bootCompletedCheck.setChecked(false);
                    activity.bootCompletedStatus.setText(R.string.permission_state_reject);
                }
                activity.permissionCount++;
                if (activity.appInfo.hasLevel() && !activity.appInfo.hasSandboxLevel()) {
                }
            }
            else {
                // Without boot start the summary row and the count view are hidden here, but the
                // count view's visibility is set again below from permissionCount.
                activity.permissionSummaryRow.setVisibility(View.GONE);
                activity.permissionCountView.setVisibility(View.GONE);
            }
            if (activity.appInfo.hasPermission(PermissionType.SHOW_NOTIFICATION)) {
                activity.notificationRow.setVisibility(View.VISIBLE);
                activity.notificationLabel.setVisibility(View.VISIBLE);
                // Notification treats Prompt like Allow: Prompt checks the box and shows the
                // access text, while any other state unchecks it and shows the reject text.
                PermissionState state = activity.appInfo.findPermissionInfo(PermissionType.SHOW_NOTIFICATION).control;
                if (state != PermissionState.Allow && state != PermissionState.Prompt) {
                    activity.notificationCheck.setChecked(false);
                    activity.notificationStatus.setText(R.string.permission_state_reject);
                }
                else {
                    activity.notificationCheck.setChecked(true);
                    activity.notificationStatus.setText(R.string.permission_state_access);
                }
                activity.permissionCount++;
            }
            else {
                activity.notificationRow.setVisibility(View.GONE);
                activity.notificationLabel.setVisibility(View.GONE);
            }
            // Example: background service and notification present, boot start absent gives
            // permissionCount 2, shown through app_detail_controllable_count; with none of the
            // three the count view is hidden.
            if (activity.permissionCount == 0) {
                activity.permissionCountView.setVisibility(View.GONE);
            }
            else {
                activity.permissionCountView.setVisibility(View.VISIBLE);
                activity.permissionCountView.setText(activity.getString(R.string.app_detail_controllable_count, Integer.valueOf(activity.permissionCount)));
            }
            // Location is not part of permissionCount; its presence sets hasLocationPermission,
            // which later stops the dangerous header from being hidden.
            if (activity.appInfo.hasPermission(PermissionType.ACCESS_FINE_LOCATION)) {
                PermissionState state = activity.appInfo.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION).control;
                activity.locationCheck.setChecked(state != PermissionState.Forbidden);
                activity.locationStatus.setText(state == PermissionState.Forbidden ? R.string.permission_state_reject : R.string.permission_state_access);
                activity.hasLocationPermission = true;
            }
            else {
                activity.locationRow.setVisibility(View.GONE);
            }
            // Collected in a fixed order, so the list holds at most six entries: send SMS, call
            // phone, read SMS, call log, contacts, then phone state.
            if (activity.appInfo.hasPermission(PermissionType.SEND_SMS)) {
                activity.dangerousPermissions.add(activity.appInfo.findPermissionInfo(PermissionType.SEND_SMS));
            }
            if (activity.appInfo.hasPermission(PermissionType.CALL_PHONE)) {
                activity.dangerousPermissions.add(activity.appInfo.findPermissionInfo(PermissionType.CALL_PHONE));
            }
            if (activity.appInfo.hasPermission(PermissionType.READ_SMS)) {
                activity.dangerousPermissions.add(activity.appInfo.findPermissionInfo(PermissionType.READ_SMS));
            }
            if (activity.appInfo.hasPermission(PermissionType.READ_CALLLOG)) {
                activity.dangerousPermissions.add(activity.appInfo.findPermissionInfo(PermissionType.READ_CALLLOG));
            }
            if (activity.appInfo.hasPermission(PermissionType.READ_CONTACTS)) {
                activity.dangerousPermissions.add(activity.appInfo.findPermissionInfo(PermissionType.READ_CONTACTS));
            }
            if (activity.appInfo.hasPermission(PermissionType.READ_PHONE_STATE)) {
                activity.dangerousPermissions.add(activity.appInfo.findPermissionInfo(PermissionType.READ_PHONE_STATE));
            }
            // The header text always carries the count, zero included; its visibility is decided
            // only after the list views are rebuilt.
            activity.dangerousPermissionsHeader.setText(activity.getString(R.string.app_detail_dangerous_count, Integer.valueOf(activity.dangerousPermissions.size())));
            activity.refreshPermissionList();
            // Example: no dangerous permissions but location present hides the list and leaves the
            // header alone; with neither, the header is hidden too.
            if (activity.dangerousPermissions.size() <= 0) {
                activity.permissionList.setVisibility(View.GONE);
                if (!activity.hasLocationPermission) {
                    activity.dangerousPermissionsHeader.setVisibility(View.GONE);
                }
            } else {
                activity.permissionList.setVisibility(View.VISIBLE);
                activity.dangerousPermissionsHeader.setVisibility(View.VISIBLE);
            }
            // Restyles the four status views and checkboxes from appInfo and appConfig, over the
            // plain texts set above.
            activity.refreshPermissionViews();
            activity.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Applies a new state to one permission of the loaded app. The in-memory item changes, the
     * full permission list is saved through AppConfigDao, and the change is sent with the app's
     * uid through Dispatcher. Nothing happens when the app does not hold that permission.
     * Background service gets extra handling: Forbidden also requests that the app's process be
     * killed, and the change is dispatched again by package name. appInfo must already be loaded.
     */
    static void updatePermission(AppDetailActivity activity, PermissionType permissionType, PermissionState state) {
        PermissionInfo2 item = activity.appInfo.findPermissionInfo(permissionType);
        if (item != null) {
            item.control = state;
            AppConfigDao.updatePermissionLevels(activity, activity.packageName, activity.appInfo.getPermissions());
            Dispatcher.sendRecord(activity.appInfo.uid, activity.packageName,
                    ProtocolType.EProtocolType_u2a_PermissionChanged, permissionType.getCode(), state.getValue());
            if (permissionType == PermissionType.BACKGROUND_SERVICE) {
                if (state == PermissionState.Forbidden) {
                    UUCoreService.requestKillProcess(activity, activity.packageName);
                }
                Dispatcher.dispatch(activity.packageName,
                        ProtocolType.EProtocolType_u2a_PermissionChanged, permissionType.getCode(), state.getValue());
            }
        }
    }

    /**
     * Any earlier progress dialog is dismissed first, so only one exists; the new one has no
     * buttons and cannot be cancelled by the user.
     */
    static void showProgressDialog(AppDetailActivity activity) {
        dismissDialog(activity.progressDialog);
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(activity.getString(R.string.app_detail_progress_title));
        dialog.setMessage(activity.getString(R.string.app_detail_progress_message));
        dialog.setButtonsVisible(false);
        dialog.setCancelable(false);
        dialog.show();
        activity.progressDialog = dialog;
    }

    /**
     * Closes the progress dialog and then rebuilds the permission list views from the current
     * dangerousPermissions content.
     */
    static void dismissProgressDialog(AppDetailActivity activity) {
        dismissDialog(activity.progressDialog);
        activity.refreshPermissionList();
    }

    /**
     * Builds, but does not start, an intent for RecoverActivity. Its task extra carries the app
     * label, package name, original APK path from PurgeOperationsImpl and the loaded version code;
     * appInfo must already be loaded.
     */
    static Intent createRecoverIntent(AppDetailActivity activity) {
        Intent intent = new Intent(activity, RecoverActivity.class);
        String label = DeviceUtils.getAppLabel(activity.packageName);
        String path = PurgeOperationsImpl.originApkPath(activity.packageName);
        PurgeTask task = new PurgeTask(label, activity.packageName, path);
        task.setVersionCode(activity.appInfo.getVersionCode());
        intent.putExtra("task", task);
        return intent;
    }

    /**
     * Queues message code 6 on handler instead of acting directly; Message.obtain takes a pooled
     * message.
     */
    static void postUpdateMessage(AppDetailActivity activity) {
        Message message = Message.obtain();
        message.what = 6;
        activity.handler.sendMessage(message);
    }

    /**
     * Close, open and back in batch mode all end here; only openType 1 finishes, so in other modes
     * the close and open buttons leave the screen open.
     */
    void finishIfBatchMode() {
        if (openType == 1) {
            finish();
        }
    }

    /**
     * Dismisses a dialog that may be null and swallows any exception thrown by dismiss, so callers
     * need no checks of their own.
     */
    private static void dismissDialog(final Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            }
            catch (Exception ignored) { }
        }
    }

    @Override
    public void onClick(final View view) {
        // Only the four checkbox cases assign these and break to the shared handling below; every
        // other case returns inside the switch.
        TextView statusView;
        PermissionType permissionType;
        boolean checked;
        switch (view.getId()) {
            case R.id.toggle: {
                try {
                    // Toggle acts only for non-leveled apps, the same case in which loadAppInfo
                    // shows the button. It flips the managed flag first and then labels the button
                    // and picks the toast from the new state.
                    if (!appInfo.hasLevel()) {
                        appInfo.setManaged(!appInfo.isManaged());

                        if (appInfo.isManaged()) {
                            toggleButton.setText(R.string.btn_resume);
                            Toast.makeText(this, R.string.close_app_tip, Toast.LENGTH_SHORT).show();
                            com.gardatia.appmaster.common.network.BuryingPointManager.recordEvent("500103001", appInfo.getPackageName(), appInfo.getVersionCode(), "");
                        }
                        else {
                            toggleButton.setText(R.string.btn_close);
                            Toast.makeText(this, R.string.resume_app_tip, Toast.LENGTH_SHORT).show();
                            com.gardatia.appmaster.common.network.BuryingPointManager.recordEvent("500103002", appInfo.getPackageName(), appInfo.getVersionCode(), "");
                        }
                        // The managed change itself runs on TaskExecutor through ToggleCallback;
                        // RESULT_OK is set for whichever activity started this one.
                        com.gardatia.appmaster.util.TaskExecutor.getInstance().execute(new ToggleCallback(this));
                        setResult(Activity.RESULT_OK);
                    }
                }
                catch (Exception e) {
                    com.gardatia.appmaster.log.Logger.error(TAG, e.toString());
                }
                return;
            }
            case R.id.purge: {
                MobclickAgent.onEvent(this, "clickPurgeButton");
                // Until the first purge is done (AppInfo.isFirstPurge) it asks for confirmation
                // first; later purges start directly. Any open confirm dialog is cancelled first,
                // so at most one exists.
                if (com.gardatia.appmaster.AppInfo.isFirstPurge()) {

                    if (confirmDialog != null) {
                        confirmDialog.cancel();
                        confirmDialog = null;
                    }
                    confirmDialog = new com.gardatia.appmaster.common.dialog.ConfirmDialog(this);
                    Resources resources = getResources();
                    confirmDialog.setTitle(resources.getString(R.string.kill_memory_confirm_title));
                    confirmDialog.setMessage(resources.getString(R.string.kill_memory_confirm_msg));
                    confirmDialog.setConfirmListener(new PurgeConfirmListener(this));
                    confirmDialog.setCancelListener(new PurgeCancelListener(this));
                    confirmDialog.show();
                    return;
                }
                startPurge();
                return;
            }
            case R.id.close: {
                finishIfBatchMode();
                return;
            }
            case R.id.open: {
                // The delayed runnable goes to the application's report handler with a 500 ms
                // delay from the click, before finishIfBatchMode may finish this activity.
                AppMasterApplication.getReportHandler().postDelayed(new DelayedFinishRunnable(this), 500);
                finishIfBatchMode();
                return;
            }
            // A CheckBox toggles before its click listener runs, so isChecked returns the state
            // the user just chose.
            case R.id.boot_completed_checker:
                statusView = bootCompletedStatus;
                permissionType = PermissionType.RECEIVE_BOOT_COMPLETED;
                checked = bootCompletedCheck.isChecked();
                break;
            case R.id.background_service_checker:
                statusView = backgroundServiceStatus;
                permissionType = PermissionType.BACKGROUND_SERVICE;
                checked = backgroundServiceCheck.isChecked();
                break;
            case R.id.notification_checker:
                statusView = notificationStatus;
                permissionType = PermissionType.SHOW_NOTIFICATION;
                checked = notificationCheck.isChecked();
                break;
			case R.id.location_checker:
				statusView = locationStatus;
				checked = locationCheck.isChecked();
				permissionType = PermissionType.ACCESS_FINE_LOCATION;
				break;
            case R.id.purge_app: {
                // Menu actions dismiss the popup before starting their background work and
                // recording the event.
                hideMenu();
                com.gardatia.appmaster.util.TaskExecutor.getInstance().execute(new PurgeCallback(this));
                com.gardatia.appmaster.common.network.BuryingPointManager.recordEvent("500103003", appInfo.getPackageName(), appInfo.getVersionCode(), "");
                return;
            }
            case R.id.recover_app: {
                hideMenu();
                com.gardatia.appmaster.util.TaskExecutor.getInstance().execute(new RecoverCallback(this));
                com.gardatia.appmaster.common.network.BuryingPointManager.recordEvent("500103004", appInfo.getPackageName(), appInfo.getVersionCode(), "");
                return;
            }
            case R.id.delete_app: {
                // This local dialog shadows the confirmDialog field, so the purge confirmation
                // held there is not replaced; both listeners receive this instance.
                final ConfirmDialog confirmDialog = new ConfirmDialog(AppDetailActivity.this);
                confirmDialog.setTitle(R.string.delete_app_title);
                confirmDialog.setMessage(getResources().getString(R.string.delete_app_message));
                confirmDialog.setCancelText(R.string.delete_app_cancel);
                confirmDialog.setConfirmText(R.string.delete_app_ok);
                confirmDialog.setConfirmListener(new DialogButtonListener(this, confirmDialog));
                confirmDialog.setCancelListener(new DialogCancelListener(this, confirmDialog));
                confirmDialog.show();
                return;
            }
            case R.id.btn_left: {
                finish();
                return;
            }
            case R.id.btn_right: {
                showMenu();
                return;
            }
            default:
                return;
        }

        // The status text changes at once while the permission task runs on AsyncTask's shared
        // executor; refreshPermissionViews then restyles all four rows.
        if (checked) {
            AsyncTask.execute(new AllowPermissionTask(this, permissionType));
            statusView.setText(R.string.permission_state_access);
        }
        else {
            AsyncTask.execute(new ForbidPermissionTask(this, permissionType));
            statusView.setText(R.string.permission_state_reject);
        }
        refreshPermissionViews();
    }

    /**
     * Receivers and views are set up first. Loading, listeners and the adapter follow only when
     * the intent names a package. An empty or missing pkgName shows the error and finishes,
     * skipping that setup, but the accessibility attach, the batch check and the scan listener
     * below still run.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        serverConfigReceiver = new ServerConfigReceiver(this, (byte) 0);
        LocalBroadcastManager.getInstance(this).registerReceiver(serverConfigReceiver, new IntentFilter("ACTION_SERVER_CONFIG_READY"));
        //接收Intent 获取所需数据
        Intent intent = getIntent();
        // open_type 1 selects the batch layout; 0, the default, also enables the delete item in
        // the menu.
        openType = intent.getIntExtra("open_type", 0);
        resultType = intent.getIntExtra("result_type", 0);

        intent.getBooleanExtra("isShowPkgInstallerSetting", true);

        titleBar = (RelativeLayout) findViewById(R.id.right_view);
        Drawable titleBackground = titleBar.getBackground();
        // 255 is full opacity on the drawable's 0 to 255 alpha scale.
        titleBackground.setAlpha(255);

        headerContainer = (LinearLayout) findViewById(R.id.m_container);
        headerContainer.getBackground().setAlpha(255);

        Drawable panelBackground = findViewById(R.id.app_detail_batch_panel).getBackground();
        panelBackground.setAlpha(255);

        inflater = LayoutInflater.from(this);

        bottomBar = (RelativeLayout) findViewById(R.id.status_bar);

        bottomSeparator = findViewById(R.id.bottom_separator);
        toggleButton = (Button) findViewById(R.id.toggle);
        toggleButton.setOnClickListener(this);
        purgeButton = (Button) findViewById(R.id.purge);
        purgeButton.setOnClickListener(this);
        closeButton = (Button) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        openSettingsButton = (Button) findViewById(R.id.open);
        openSettingsButton.setOnClickListener(this);
        appNameView = (TextView) findViewById(R.id.app_name);
        packageNameView = (TextView) findViewById(R.id.app_package);
        appIconView = (ImageView) findViewById(R.id.app_icon);
        permissionCountView = (TextView) findViewById(R.id.denied_permissions);
        permissionSummaryRow = (RelativeLayout) findViewById(R.id.permission_summary);
        bootCompletedStatus = (TextView) findViewById(R.id.boot_completed_value);
        bootCompletedCheck = (CheckBox) findViewById(R.id.boot_completed_checker);
        backgroundServiceLabel = (TextView) findViewById(R.id.background_service_label);
        backgroundServiceRow = (RelativeLayout) findViewById(R.id.background_service_row);
        backgroundServiceStatus = (TextView) findViewById(R.id.background_service_value);
        backgroundServiceCheck = (CheckBox) findViewById(R.id.background_service_checker);
        notificationLabel = (TextView) findViewById(R.id.show_notification_label);
        notificationRow = (RelativeLayout) findViewById(R.id.show_notification_row);
        notificationStatus = (TextView) findViewById(R.id.show_notification_value);
        notificationCheck = (CheckBox) findViewById(R.id.notification_checker);
        dangerousPermissionsHeader = (TextView) findViewById(R.id.dangerous_permission_header);
        permissionList = (LinearLayout) findViewById(R.id.permissions);
        loadingView = (RelativeLayout) findViewById(R.id.loading);
        contentView = (ScrollView) findViewById(R.id.content);
        tipLayout = (RelativeLayout) findViewById(R.id.permission_modify_tip);
		locationRow = (RelativeLayout) findViewById(R.id.location_row);
		locationStatus = (TextView) findViewById(R.id.location_value);
		locationCheck = (CheckBox) findViewById(R.id.location_checker);

        // The target package comes from the pkgName extra; everything below depends on it being
        // non-empty.
        packageName = intent.getStringExtra("pkgName");

        if (TextUtils.isEmpty(packageName)) {
            showErrorAndFinish();
        }
        else {
            this.reload(packageName);
            iconLoader = com.gardatia.appmaster.common.image.ImageLoader.getInstance(R.drawable.ic_app_default);

            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);
            ((TextView) findViewById(R.id.m_titlebar)).setText(R.string.app_details);

            bootCompletedCheck.setOnClickListener(this);
            backgroundServiceCheck.setOnClickListener(this);
            notificationCheck.setOnClickListener(this);
			locationCheck.setOnClickListener(this);

            // The adapter wraps the shared dangerousPermissions list, and ScanCompleteCallback
            // then runs on TaskExecutor.
            permissionAdapter = new AppDetailPermissionAdapter(AppDetailActivity.this, dangerousPermissions);
            com.gardatia.appmaster.util.TaskExecutor.getInstance().execute(new ScanCompleteCallback(this));
            // The close-dialogs receiver exists only in batch mode, which is why onDestroy checks
            // it for null.
            if (openType == 1) {
                closeDialogReceiver = new CloseDialogReceiver(this, (byte) 0);
                IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(closeDialogReceiver, filter);
            }
        }
        AppMasterAccessibilityService.attach(this);
        // In batch mode the screen closes at once when BuildFlags.enabled is set or a purge is
        // running. finish does not stop the rest of onCreate, so the scan listener is still added,
        // and onDestroy removes it.
        if ((BuildFlags.enabled && openType == 1) || (openType == 1 && PurgeManager.getInstance().isPurging())) {
            finish();
        }

        scanListener = new ScanListener(this);
        AppScanResultState.addListener(scanListener);
    }

    /**
     * After either call exactly one of the loading layout and the scroll content is visible.
     */
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public final void showContent() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message 3 is sent on every resume, the first one included; the analytics page start and
        // resume calls pair with those in onPause.
        handler.sendEmptyMessage(3);
        MobclickAgent.onPageStart("AppDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Applies PermissionViewUtils styling and checkbox state to the four switchable permissions; a
     * permission the app lacks is passed as null. It reads appInfo directly, so a record must be
     * loaded.
     */
    final void refreshPermissionViews() {
        com.gardatia.appmaster.util.PermissionViewUtils.applyPermissionStyle(this, appInfo.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED), appConfig, bootCompletedStatus);
        com.gardatia.appmaster.util.PermissionViewUtils.applyPermissionStyle(this, appInfo.findPermissionInfo(PermissionType.BACKGROUND_SERVICE), appConfig, backgroundServiceStatus);
        com.gardatia.appmaster.util.PermissionViewUtils.applyPermissionStyle(this, appInfo.findPermissionInfo(PermissionType.SHOW_NOTIFICATION), appConfig, notificationStatus);
		com.gardatia.appmaster.util.PermissionViewUtils.applyPermissionStyle(this, appInfo.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION), appConfig, locationStatus);

        com.gardatia.appmaster.util.PermissionViewUtils.updateCheckBox(appInfo.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED), appConfig, bootCompletedCheck);
        com.gardatia.appmaster.util.PermissionViewUtils.updateCheckBox(appInfo.findPermissionInfo(PermissionType.BACKGROUND_SERVICE), appConfig, backgroundServiceCheck);
        com.gardatia.appmaster.util.PermissionViewUtils.updateCheckBox(appInfo.findPermissionInfo(PermissionType.SHOW_NOTIFICATION), appConfig, notificationCheck);
		com.gardatia.appmaster.util.PermissionViewUtils.updateCheckBox(appInfo.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION), appConfig, locationCheck);
    }

    /**
     * 应用信息无效，提示并finish
     */
    final void showErrorAndFinish() {
        // A long toast, and then the activity closes whatever mode it was opened in.
        Toast.makeText(this, R.string.appinfo_verify_error, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Without a network connection only a toast appears. Otherwise a one-item request list for
     * this package goes to PurgeService, and a fade transition is set.
     */
    final void startPurge() {

        if (!com.gardatia.appmaster.common.network.HttpUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.netrowk_status, Toast.LENGTH_SHORT).show();
        }
        else {
            final ArrayList tasks = new ArrayList();

            tasks.add(new com.gardatia.appmaster.PurgeRequestBuilder().setPackageName(appInfo.getPackageName()).build());
            PurgeService.sendPurgeRequests(this, tasks, 0);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // In batch mode back never reaches the default handling, and finishIfBatchMode closes the
        // screen.
        if (openType == 1) {
            finishIfBatchMode();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void showMenu() {
        if (menuWindow == null) {
            View menuView = inflater.inflate(R.layout.detail_menu, null);
            // -2 is WRAP_CONTENT for both sizes, and true makes the popup focusable so its key
            // listener gets key events.
            menuWindow = new PopupWindow(menuView, -2, -2, true);
            // A background drawable is set because PopupWindow needs one on older platform
            // versions to dismiss on an outside touch.
            menuWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            menuWindow.setAnimationStyle(R.style.menu_anim_style);
            menuWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            menuWindow.setTouchable(true);
            menuWindow.setOutsideTouchable(true);
            menuView.setFocusableInTouchMode(true);
            menuView.setOnKeyListener(new MenuKeyListener(this));
            menuView.findViewById(R.id.purge_app).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.recover_app).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.purge_app).setOnClickListener(this);
            menuView.findViewById(R.id.recover_app).setOnClickListener(this);
            // Delete is offered only in openType 0; the other items are always shown, and clear,
            // ignore and the first separator are always hidden.
            if (openType == 0) {
                menuView.findViewById(R.id.delete_app).setVisibility(View.VISIBLE);
                menuView.findViewById(R.id.delete_app).setOnClickListener(this);
            }
            menuView.findViewById(R.id.clear).setVisibility(View.GONE);
            menuView.findViewById(R.id.ignore).setVisibility(View.GONE);
            menuView.findViewById(R.id.separator1).setVisibility(View.GONE);
        }
        final View anchor = findViewById(R.id.btn_right);

        // The popup drops down below the menu button; update applies the settings above to a popup
        // that was already shown.
        menuWindow.showAsDropDown(anchor);
        menuWindow.update();
    }

    private void hideMenu() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The hardware menu key opens the popup only once a record is loaded and the app has a
        // level; otherwise default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_MENU && appInfo != null && appInfo.hasLevel()) {
            showMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {

        if (serverConfigReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(serverConfigReceiver);
        }

        // unregisterReceiver throws when the receiver is not registered, so the call is wrapped
        // and only a stack trace is printed.
        try {
            if (closeDialogReceiver != null) {
                unregisterReceiver(closeDialogReceiver);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Matches the addListener call in onCreate.
        AppScanResultState.removeListener(scanListener);
        // Clearing the drawables drops this activity's references to the loaded icons.
        if (appIconView != null) {
            appIconView.setImageDrawable(null);
        }
        if (tipIcon != null) {
            tipIcon.setImageDrawable(null);
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the list views and reuses old children: the existing children are saved, removed,
     * then passed to the adapter as convert views by position. Example: 3 old children and 4
     * adapter items reuse children 0 to 2 and pass null for item 3; with 5 old children and 2
     * items, the other 3 are dropped. Any null view from the adapter is skipped.
     */
    final void refreshPermissionList() {
        int count = permissionList.getChildCount();
        final ArrayList views = new ArrayList();

        for (int index = 0; index < count; index++) {
            views.add(permissionList.getChildAt(index));
        }

        permissionList.removeAllViews();
        count = permissionAdapter.getCount();
        for (int index = 0; index < count; index++) {
            View view = null;
            if (index < views.size()) {
                view = (android.view.View) views.get(index);
            }
            view = permissionAdapter.getView(index, view, permissionList);
            if (view != null) {
                permissionList.addView(view);
            }
        }
    }

    @Override
    public final void onPurgeStarted(final String pkgName) {
        // All three purge events do the same thing: reload the data for the package named by the
        // callback.
        reload(pkgName);
    }

    @Override
    public final void onPurgeFinished(final String pkgName) {
        reload(pkgName);
    }

    @Override
    public final void onPurgeFailed(final String pkgName) {
        reload(pkgName);
    }

    /**
     * Purge callbacks may arrive off the main thread; runOnUiThread runs the reload at once on the
     * main thread and posts it there from any other thread.
     */
    private void reload(final String pkgName) {
        runOnUiThread(new ReloadPackageRunnable(this, pkgName));
    }
}
