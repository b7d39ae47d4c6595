/*
 * Handles an APK handed over in the launching intent: it parses the archive from the data path and
 * then either hands it to an external installer, runs a purge install through PurgeService or a
 * BACKUP intent, starts a background ApkBackupTask, or shows a two-button prompt whose listeners
 * carry on the flow. onCreate first deals with two other requests: it answers the
 * isSettingDefaultInstall query with a result and finishes, or, when the preinstalled scan has not
 * been done, starts the scan service and finishes. Analytics go to MobclickAgent and
 * BuryingPointManager. The report methods set installStarted, and onDestroy uses it with
 * needsCancelReport to send a single cancel event. packageLabel survives recreation through the
 * saved bundle and is passed to the accessibility service around the installer call.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.LogStore;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.NamedRange;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.AppActionUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.installer.InstallerResolver;

import java.io.File;
import java.util.HashMap;

public class PackageInstallerActivity extends Activity {
    private static final String TAG = PackageInstallerActivity.class.getSimpleName();
    private static final String bundleKeyLabel = "gardatia:label";
    private ImageView iconView;
    TextView titleView;
    private TextView subtitleView;
    LinearLayout leftButton;
    LinearLayout rightButton;
    LinearLayout optionLayout;
    CheckBox keepDataCheckBox;
    TextView primaryText;
    TextView secondaryText;
    private com.gardatia.appmaster.common.dialog.ConfirmDialog permissionDialog;
    private com.gardatia.appmaster.common.dialog.ConfirmDialog progressDialog;
    private final String logTag = "PackageInstallerActivity";
    /**
     * Set by parseIntentPackage; most methods below dereference it, so they must run only after a
     * successful parse.
     */
    com.gardatia.appmaster.common.model.AppBundle apkInfo = null;
    private com.gardatia.appmaster.util.ApkInfoHelper apkParser = null;
    private boolean isInstalled = false;
    private boolean installStarted = false;
    private boolean needsCancelReport = false;
    private com.gardatia.appmaster.common.model.AppRecord installState;
    /**
     * Stays 0 unless a prompt branch in processInstallIntent sets it to 3 or 4; case 1 sets it to
     * 1 on entry, whatever branch follows.
     */
    int installMode = 0;
    private final Handler uiHandler = new InstallHandler(this);
    /**
     * The label passed to the accessibility service; stored in the saved-state bundle under
     * bundleKeyLabel.
     */
    String packageLabel = null;

    /**
     * Built once per activity; processInstallIntent attaches a different pair to the two buttons
     * depending on which prompt it shows.
     */
    private final View.OnClickListener onRightClick = new InstallAllowListener(this);
    private final View.OnClickListener onRightAltClick = new InstallProceedListener(this);
    private final View.OnClickListener onLeftClick = new InstallConfirmListener(this);
    private final View.OnClickListener onSystemClick = new InstallResetListener(this);
    final View.OnClickListener onBackupClick = new InstallDoneListener(this);
    private final View.OnClickListener onCancelClick = new InstallSkipListener(this);
    final View.OnClickListener onDismissClick = new FinishClickListener(this);

    /**
     * buildProgressDialog already shows the dialog, so this call both creates it and displays it.
     */
    final void prepareProgressDialog() {
        progressDialog = buildProgressDialog();
    }

    void setupPermissionDialog(Activity activity) {
        // The current dialog is passed in and the returned one is kept, so repeated calls go
        // through createDialog with whatever dialog is already held.
        permissionDialog = AppActionUtils.createDialog(activity, permissionDialog, new InstallCancelListener(this), new InstallSettingsListener(this, activity));
    }

    /**
     * Returns with only a toast when there is no network or not enough space for the file at the
     * path that getVersionName() returns. Otherwise it builds a PurgeTask from the apkInfo field
     * (not the argument) and records the purge event. It then sends a BACKUP intent if DeviceUtils
     * reports the package as trusted and installed, or starts PurgeService.
     */
    void installApk(com.gardatia.appmaster.common.model.AppBundle appBundle) {
        if (!HttpUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.text_network_error, Toast.LENGTH_SHORT).show();
        } else {
            AppIcon appIcon = new AppIcon();
            appIcon.setApkPath(appBundle.getVersionName());
            if (!com.gardatia.appmaster.control.permission.purge.PurgeHelper.hasEnoughSpace(this, new File(appBundle.getVersionName()))) {
                Toast.makeText(this, R.string.text_no_enough_space, Toast.LENGTH_SHORT).show();
            } else {
                com.gardatia.appmaster.control.permission.purge.PurgeTask purgeTask = new com.gardatia.appmaster.control.permission.purge.PurgeTask(apkInfo.getLabel(), apkInfo.getPackageName(), apkInfo.getVersionName());
                purgeTask.setInstallLocation(0);
                reportPurgeInstall();
                if (DeviceUtils.isTrustedPackageInstalled(this, purgeTask.packageName, purgeTask.packagePath)) {
                    Intent intent = new Intent("com.gardatia.appmaster.BACKUP");
                    intent.putExtra("pkgName", purgeTask.packageName);
                    intent.putExtra("pkgPath", purgeTask.packagePath);
                    startActivity(intent);
                } else {
                    com.gardatia.appmaster.control.permission.purge.PurgeService.startInstallerPurge(this, purgeTask);
                }
            }
        }
    }

    /**
     * The last-installer name and time are stored only for a non-empty package name; the installer
     * opens either way.
     */
    void recordAndOpenInstaller(File file, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            AppPrefs.setLastInstallerPkgName(packageName);
            AppPrefs.setLastInstallerPkgTime(System.currentTimeMillis());
        }
        openInstallerApp(packageName, file);
    }

    final void dismissProgressDialog() {
        // Any exception thrown by dismiss is swallowed, so calling this while the window is being
        // torn down does not crash.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                return;
            }
        } catch (Exception ignored) {
        }
    }

    final void showErrorToast() {
        Toast.makeText(this, R.string.text_install_failed, Toast.LENGTH_SHORT).show();
    }

    private boolean needsPreinstallScan() {
        // True unless the launching intent carries scanPreinstalledDone=true, so a plain install
        // intent first goes through the scan service in onCreate.
        return !getIntent().getBooleanExtra("scanPreinstalledDone", false);
    }

    private boolean isAccessibilityReady() {
        // The SDK check comes first and short-circuits, so the service is queried only on API 16
        // and above.
        return Build.VERSION.SDK_INT >= 16 && AppMasterAccessibilityService.isAccessibilityEnabled(this);
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.install_icon);
        titleView = (TextView) findViewById(R.id.install_title);
        subtitleView = (TextView) findViewById(R.id.install_subtitle);
        leftButton = (LinearLayout) findViewById(R.id.left_btn);
        rightButton = (LinearLayout) findViewById(R.id.right_btn);
        primaryText = (TextView) findViewById(R.id.tv_left_btn);
        secondaryText = (TextView) findViewById(R.id.tv_right_btn);
        keepDataCheckBox = (CheckBox) findViewById(R.id.keep_data_checkbox);
        optionLayout = (LinearLayout) findViewById(R.id.option_layout);
        // The subtitle is hidden here and is not shown again anywhere in this class.
        subtitleView.setVisibility(View.GONE);
    }

    private boolean isSettingDefaultInstall() {
        return getIntent().getBooleanExtra("isSettingDefaultInstall", false);
    }

    private boolean parseIntentPackage() {
        // Returns true only if the data URI has a non-empty path, the archive parses, its package
        // name is non-empty and it is not flagged system; any other case makes onCreate fail with
        // a toast.
        Uri data = getIntent().getData();
        if (data != null) {
            String path = data.getPath();
            if (path != null && !"".equals(path)) {
                apkParser = new ApkInfoHelper(this);
                apkInfo = ApkInfoHelper.getApkArchiveInfo(new File(path));
                if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPackageName()) && !apkInfo.system) {
                    return true;
                }
            }
        }
        return false;
    }

    final void reportSystemInstall() {
        // Setting installStarted before logging keeps onDestroy from also sending a cancel event
        // for this session.
        installStarted = true;
        HashMap<String, String> props = new HashMap<>();
        props.put("type", "system");
        MobclickAgent.onEvent(AppState.getAppContext(), "local_installer", props);
        // The last argument is 500109003 when keepDataCheckBox is checked and empty otherwise;
        // this needs initViews to have run.
        BuryingPointManager.recordEvent("500109002", apkInfo.getPackageName(), String.valueOf(apkInfo.getVersionCode()), System.currentTimeMillis(), keepDataCheckBox.isChecked() ? "500109003" : "");
    }

    final void reportPurgeInstall() {
        installStarted = true;
        HashMap<String, String> props = new HashMap<>();
        props.put("type", "purge");
        MobclickAgent.onEvent(AppState.getAppContext(), "local_installer", props);
        // Same payload as reportSystemInstall, differing only in the event id and the "purge"
        // type.
        BuryingPointManager.recordEvent("500109001", apkInfo.getPackageName(), String.valueOf(apkInfo.getVersionCode()), System.currentTimeMillis(), keepDataCheckBox.isChecked() ? "500109003" : "");
    }

    private void processInstallIntent() {
        // This open event is sent before any routing, so every parsed APK gets it, including the
        // one that finishes at once as already installed.
        BuryingPointManager.recordEvent("500109004", apkInfo.getPackageName(), String.valueOf(apkInfo.getVersionCode()), System.currentTimeMillis(), "");
        // On a device that AppState does not report as ARM, or for this app's own APK, the flow
        // skips all checks and opens the external installer straight away.
        if (!AppState.isArmDevice() || getPackageName().equals(apkInfo.getPackageName())) {
            reportSystemInstall();
            packageLabel = apkInfo.getLabel();
            recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
            return;
        }
        // Loaded before the duplicate check so the branches below can test its level and flags; it
        // may be null.
        installState = AppInfoLoader.loadPackageRecord(this, apkInfo.getPackageName(), false);
        // A non-null entry in AppInfoStore ends the flow with a toast and finish, before any UI is
        // filled.
        if (com.gardatia.appmaster.common.history.AppInfoStore.queryApp(apkInfo.getPackageName()) != null) {
            Toast.makeText(this, R.string.package_installer_app_been_installed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        iconView.setBackgroundDrawable(apkInfo.getIcon());
        // True when the package is in the preinstalled-apps preference list, not when the package
        // is installed on the device.
        isInstalled = AppPrefs.getPreinstalledApps().contains(apkInfo.getPackageName());
        // Only APKs with getMaxSdk() <= 0 and no sandbox level on installState reach the switch.
        // For example, getMaxSdk() == 3 skips it and goes straight to the logged installer call at
        // the end.
        if (apkInfo.getMaxSdk() <= 0 && (installState == null || !installState.hasSandboxLevel())) {
            // Cases 0 and 2 share one body in which every path returns, so control never falls
            // into case 1. Any other value returns without changing the screen or finishing.
            switch (apkInfo.getTargetSdk()) {
                case 0:
                case 2:
                    // With hasMinSdk: a record with a level runs the purge install and finishes; a
                    // system flag starts the background install without finishing; a preinstalled
                    // package starts it and finishes. Otherwise the prompt appears with
                    // installMode 3.
                    if (apkInfo.hasMinSdk()) {
                        if (installState != null && installState.hasLevel()) {
                            com.gardatia.appmaster.control.permission.purge.PurgeTask purgeTask = new com.gardatia.appmaster.control.permission.purge.PurgeTask(apkInfo.getLabel(), apkInfo.getPackageName(), apkInfo.getVersionName());
                            purgeTask.setInstallLocation(0);
                            reportPurgeInstall();
                            if (DeviceUtils.isTrustedPackageInstalled(this, purgeTask.packageName, purgeTask.packagePath)) {
                                Intent intent = new Intent("com.gardatia.appmaster.BACKUP");
                                intent.putExtra("pkgName", purgeTask.packageName);
                                intent.putExtra("pkgPath", purgeTask.packagePath);
                                startActivity(intent);
                            } else {
                                com.gardatia.appmaster.control.permission.purge.PurgeService.startInstallerPurge(this, purgeTask);
                            }
                            finish();
                            return;
                        } else if (installState != null && installState.hasSystemFlag()) {
                            startBackgroundInstall();
                            return;
                        } else if (isInstalled) {
                            startBackgroundInstall();
                            finish();
                            return;
                        } else {
                            // The prompt stays on screen and the next step depends on which
                            // listener the user taps.
                            titleView.setText(getString(R.string.package_installer_popup_tips, apkInfo.getLabel()));
                            primaryText.setText(R.string.text_i_know);
                            rightButton.setOnClickListener(onRightClick);
                            secondaryText.setText(R.string.text_btn_cancel);
                            leftButton.setOnClickListener(onCancelClick);
                            installMode = 3;
                            if (0 != 0) {
                                if (((NamedRange) null).getStep() == 1) {
                                    startBackgroundInstall();
                                    return;
                                } else if (((NamedRange) null).getStep() == 2) {
                                    LogStore.removeEntry(apkInfo.getPackageName(), 1);
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        }
                    } else if (installState != null && installState.hasLevel()) {
                        installApk(apkInfo);
                        finish();
                        return;
                    } else if (installState != null && installState.hasSystemFlag()) {
                        reportSystemInstall();
                        packageLabel = apkInfo.getLabel();
                        recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
                        return;
                    } else {
                        // The preinstalled path opens the installer without reportSystemInstall,
                        // so installStarted is not set here.
                        if (isInstalled) {
                            packageLabel = apkInfo.getLabel();
                            recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
                            return;
                        }
                        // Same prompt text as the hasMinSdk branch, but with the alternate
                        // listener pair and installMode 4.
                        titleView.setText(getString(R.string.package_installer_popup_tips, apkInfo.getLabel()));
                        primaryText.setText(R.string.text_i_know);
                        rightButton.setOnClickListener(onRightAltClick);
                        secondaryText.setText(R.string.text_btn_cancel);
                        leftButton.setOnClickListener(onLeftClick);
                        installMode = 4;
                        if (0 != 0) {
                            if (((NamedRange) null).getStep() != 1) {
                                if (((NamedRange) null).getStep() == 2) {
                                    LogStore.removeEntry(apkInfo.getPackageName(), 1);
                                    return;
                                }
                                return;
                            }
                            reportSystemInstall();
                            packageLabel = apkInfo.getLabel();
                            recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
                            return;
                        }
                        return;
                    }
                case 1:
                    // Example: with hasMinSdk true and the package not preinstalled, this case
                    // shows the VPN prompt, with onRightClick on the right button and
                    // onRightAltClick on the left.
                    installMode = 1;
                    if (apkInfo.hasMinSdk()) {
                        if (isInstalled) {
                            startBackgroundInstall();
                            finish();
                            return;
                        }
                        titleView.setText(getString(R.string.package_installer_vpn_popup_tips, apkInfo.getLabel()));
                        primaryText.setText(R.string.text_i_know);
                        rightButton.setOnClickListener(onRightClick);
                        secondaryText.setText(R.string.text_btn_cancel);
                        leftButton.setOnClickListener(onRightAltClick);
                        if (0 != 0) {
                            if (((NamedRange) null).getStep() == 1) {
                                startBackgroundInstall();
                                return;
                            } else if (((NamedRange) null).getStep() == 2) {
                                reportSystemInstall();
                                packageLabel = apkInfo.getLabel();
                                recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    } else if (isInstalled) {
                        packageLabel = apkInfo.getLabel();
                        recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
                        return;
                    } else {
                        // Without hasMinSdk and not preinstalled, the VPN prompt uses the same
                        // listener pair as the installMode 4 prompt.
                        titleView.setText(getString(R.string.package_installer_vpn_popup_tips, apkInfo.getLabel()));
                        primaryText.setText(R.string.text_i_know);
                        rightButton.setOnClickListener(onRightAltClick);
                        secondaryText.setText(R.string.text_btn_cancel);
                        leftButton.setOnClickListener(onLeftClick);
                        if (0 != 0) {
                            if (((NamedRange) null).getStep() == 1) {
                                reportSystemInstall();
                                packageLabel = apkInfo.getLabel();
                                recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
                                return;
                            } else if (((NamedRange) null).getStep() == 2) {
                                if (!DeviceUtils.isAvailable(this)) {
                                    setupPermissionDialog(this);
                                    return;
                                } else {
                                    installApk(apkInfo);
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                default:
                    return;
            }
        }
        // Neither reportSystemInstall nor packageLabel is set on this path, so no accessibility
        // label work starts and installStarted stays as it was for onDestroy.
        com.gardatia.appmaster.log.Logger.error(TAG, "Nimbus ToB install.");
        recordAndOpenInstaller(new File(apkInfo.getVersionName()), apkInfo.getPackageName());
    }

    final void showInstallBackground() {
        // INVISIBLE rather than GONE keeps the layout size while only the window background shows.
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        BackgroundDrawable backgroundDrawable = new BackgroundDrawable(this);
        getWindow().setBackgroundDrawable(backgroundDrawable);
    }

    final void startBackgroundInstall() {
        showInstallBackground();
        // The background is swapped before the task is queued, so the user never sees the dialog
        // content while ApkBackupTask runs.
        TaskExecutor.getInstance().execute(new ApkBackupTask(this));
    }

    /**
     * Builds the same PurgeTask from apkInfo as installApk, but without the network and space
     * checks.
     */
    final void purgeAndInstall() {
        com.gardatia.appmaster.control.permission.purge.PurgeTask purgeTask = new com.gardatia.appmaster.control.permission.purge.PurgeTask(apkInfo.getLabel(), apkInfo.getPackageName(), apkInfo.getVersionName());
        purgeTask.setInstallLocation(0);
        reportPurgeInstall();
        if (DeviceUtils.isTrustedPackageInstalled(this, purgeTask.packageName, purgeTask.packagePath)) {
            Intent intent = new Intent("com.gardatia.appmaster.BACKUP");
            intent.putExtra("pkgName", purgeTask.packageName);
            intent.putExtra("pkgPath", purgeTask.packagePath);
            startActivity(intent);
            return;
        }
        com.gardatia.appmaster.control.permission.purge.PurgeService.startInstallerPurge(this, purgeTask);
    }

    final void purgeAndInstallRetry() {
        com.gardatia.appmaster.control.permission.purge.PurgeTask purgeTask = new com.gardatia.appmaster.control.permission.purge.PurgeTask(apkInfo.getLabel(), apkInfo.getPackageName(), apkInfo.getVersionName());
        purgeTask.setInstallLocation(0);
        reportPurgeInstall();
        if (DeviceUtils.isTrustedPackageInstalled(this, purgeTask.packageName, purgeTask.packagePath)) {
            Intent intent = new Intent("com.gardatia.appmaster.BACKUP");
            intent.putExtra("pkgName", purgeTask.packageName);
            intent.putExtra("pkgPath", purgeTask.packagePath);
            startActivity(intent);
            return;
        }
        com.gardatia.appmaster.control.permission.purge.PurgeService.startInstallerPurge(this, purgeTask);
    }

    final void dismissPermissionDialog() {
        if (permissionDialog != null) {
            // Nulling the field after cancel makes a second call a no-op.
            permissionDialog.cancel();
            permissionDialog = null;
        }
    }

    private com.gardatia.appmaster.common.dialog.ConfirmDialog buildProgressDialog() {
        com.gardatia.appmaster.common.dialog.ConfirmDialog dialog = new com.gardatia.appmaster.common.dialog.ConfirmDialog(this);
        dialog.setTitle(getString(R.string.install_result_popup_progress_title));
        dialog.setMessage(getString(R.string.common_dialog_wait));
        dialog.setButtonsVisible(false);
        // Not cancelable and without buttons, so the dialog goes away only through
        // dismissProgressDialog.
        dialog.setCancelable(false);
        DialogUtils.showDialogSafely(dialog);
        return dialog;
    }

    public void openInstallerApp(String paramString, final File paramFile) {
        // A missing or null file shows a toast but does not finish, unlike the no-installer case
        // below.
        if ((paramFile != null) && (paramFile.exists())) {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setDataAndType(Uri.fromFile(paramFile), "application/vnd.android.package-archive");
            // The VIEW intent is pinned to the installer package that InstallerResolver reports;
            // an empty result ends the activity with a toast.
            String installerPkg = InstallerResolver.getInstallerPackage();
            if (!TextUtils.isEmpty(installerPkg)) {
                localIntent.setPackage(installerPkg);
                // For this app's own APK the installer is started without waiting for a result and
                // the activity finishes at once, so onActivityResult is not involved.
                if (getPackageName().equals(paramString)) {
                    startActivity(localIntent);
                    finish();
                    return;
                }
                // Label work starts only when the accessibility check passes and a label was set,
                // which happens only on paths that assign packageLabel first.
                if ((isAccessibilityReady()) && (!TextUtils.isEmpty(this.packageLabel))) {
                    AppMasterAccessibilityService.startLabelWork(this.packageLabel, this);
                }
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(localIntent, 1);
                return;
            }
            Toast.makeText(this, R.string.no_installer_detected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            Toast.makeText(this, R.string.installer_file_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Only the installer started with code 1 is handled; the label is handed to the service
        // again before finishing, whatever the result code.
        if (paramInt1 == 1) {
            if ((isAccessibilityReady()) && (!TextUtils.isEmpty(this.packageLabel))) {
                AppMasterAccessibilityService.scheduleLabel(this.packageLabel, this);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Restores the label saved in onSaveInstanceState so a recreated activity can still pass
        // it to the accessibility service.
        if (paramBundle != null) {
            this.packageLabel = paramBundle.getString(bundleKeyLabel);
        }
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.activity_package_installer);
        // The three branches are exclusive, and the first two finish without touching the views.
        if (isSettingDefaultInstall()) {
            Intent localIntent = new Intent( );
            String str = InstallUtils.getInstallerPackage(this);
            if (TextUtils.isEmpty(str)) {
                localIntent.putExtra("isSettingDefaultInstall", false);
            } else if (getPackageName().equals(str)){
                localIntent.putExtra("isSettingDefaultInstall", true);
            } else {
                localIntent.putExtra("isSettingDefaultInstall", false);
            }
            setResult(-1, localIntent);
            finish();
        } else if (needsPreinstallScan()) {
            Intent localIntent = new Intent("ACTION_StartupService");
            localIntent.setComponent(new ComponentName(this, AppScanResultState.class));
            localIntent.putExtra("scanPreinstalledOnly", true);
            // The original intent goes along as callbackIntent so the scan service has it after
            // this activity finishes.
            localIntent.putExtra("callbackIntent", getIntent());
            startService(localIntent);
            finish();
        } else {
            initViews();
            if (!parseIntentPackage()) {
                // Marked as started so no cancel event is sent for a file that could not be
                // parsed.
                installStarted = true;
                Toast.makeText(this, R.string.package_installer_parse_failed, Toast.LENGTH_SHORT).show();
                setResult(0);
                finish();
            } else {
                processInstallIntent();
                // Set after routing, so only a session whose APK parsed can later report a cancel.
                needsCancelReport = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        uiHandler.sendEmptyMessage(2);
        // Example: the user sees the prompt and leaves without tapping, so installStarted is false
        // and needsCancelReport is true; one cancel event is sent and the flag is cleared.
        if ((!installStarted) && (needsCancelReport)) {
            needsCancelReport = false;
            HashMap<String, String> props = new HashMap<>();
            props.put("type", "cancel");
            MobclickAgent.onEvent(AppState.getAppContext(), "local_installer", props);
            // The null check stops the second event when no APK was parsed; the MobclickAgent
            // event above is not guarded.
            if (apkInfo != null) {
                BuryingPointManager.recordEvent("500109005", apkInfo.getPackageName(), String.valueOf(apkInfo.getVersionCode()), System.currentTimeMillis(), "");
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PackageInstallerActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PackageInstallerActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Saves the label, even when it is null, under the key that onCreate reads back.
        paramBundle.putString(bundleKeyLabel, this.packageLabel);
    }
}
