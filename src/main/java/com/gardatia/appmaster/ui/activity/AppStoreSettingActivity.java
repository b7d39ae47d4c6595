/*
 * Shows the settings screen. Its rows open other screens or system settings, and two check boxes
 * write their state to storage as soon as they are clicked. initViews wires the rows to onClick
 * and hides some of them based on API level, accessibility settings availability and DeviceUtils
 * ROM checks. The default-install flow starts an install-type intent with request code 100;
 * onActivityResult reads the same extra back to pick a success or failure toast. onResume
 * refreshes the accessibility box, the debug header and the shortcut box each time, so they
 * reflect changes made while the screen was in the background.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.common.update.UpdatePrompter;
import com.gardatia.appmaster.control.LauncherShortcutHelper;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBarController;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.util.ToastUtils;

import java.io.File;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AppStoreSettingActivity extends BaseAppActivity implements
        View.OnClickListener {

    private static final String TAG9 = AppStoreSettingActivity.class.getSimpleName();
	/**
	 * Page name for MobclickAgent page start and end in onResume and onPause.
	 */
	private final String tag = "PermissionManagerSettingActivity";
	private TitleBarController titleBarHelper;
	private CheckBox permissionCheckBox;
	private CheckBox accessibilityCheckBox;
	/**
	 * Kept so that showConfirmDialog can cancel the previous dialog before creating a new one.
	 */
	ConfirmDialog confirmDialog;
	/**
	 * Header that opens the channel-config debug screen; onResume shows it only while debug mode
	 * is on.
	 */
	private View debugView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_store_setting_layout);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

    /*
	 * 初始化控件
     */
	private void initViews() {
        MainTitleBarLayout titleBar = (MainTitleBarLayout) findViewById(R.id.title_bar);
        titleBarHelper = new TitleBarController(titleBar, this);
		titleBarHelper.setTitle(
				getResources().getString(R.string.uuAppstore_menu_settings),
				View.GONE);
		debugView = findViewById(R.id.debug_channel_config_header);
		debugView.setOnClickListener(this);
		findViewById(R.id.option_update).setOnClickListener(this);
        findViewById(R.id.default_install_settings).setOnClickListener(this);
        findViewById(R.id.clear_more).setOnClickListener(this);
		findViewById(R.id.service_management).setOnClickListener(this);
        findViewById(R.id.background_ignore_by_manufacturer_settings).setOnClickListener(this);
        findViewById(R.id.background_quit_by_manufacturer_settings).setOnClickListener(this);

		View miuiManagerView = findViewById(R.id.miui_manager_settings);
		miuiManagerView.setOnClickListener(this);
		// Shown only when hasSelfUpdatePermission is true; onClick then picks the screen that
		// matches the ROM.
		miuiManagerView.setVisibility(hasSelfUpdatePermission() ? View.VISIBLE : View.GONE);

        CheckBox deleteDownloadCacheCheckBox = (CheckBox) findViewById(R.id.checkbox_delete_download_cache);
        deleteDownloadCacheCheckBox.setOnClickListener(this);
        // Reads the same key the click handler writes; a key that was never stored shows as
        // checked.
        deleteDownloadCacheCheckBox.setChecked(DefaultPrefs.getBoolean("delete_download_pkg_after_install", true));

        CheckBox enableInstallDetectCheckBox = (CheckBox) findViewById(R.id.checkbox_enable_install_detect);
        enableInstallDetectCheckBox.setOnClickListener(this);
        enableInstallDetectCheckBox.setChecked(AppState.isDetectInstallEnabled());
        
		permissionCheckBox = (CheckBox) findViewById(R.id.checkbox_continue_to_manage_permission);
		// This box stays hidden, but onResume still sets its checked state from the launcher
		// shortcut check.
		permissionCheckBox.setVisibility(View.GONE);
        View miuiInstallUupermitView = findViewById(R.id.layout_install_uupermit);
        // The accessibility row is shown only on API 16 and later, and only when the device has
        // accessibility settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && DeviceUtils.hasAccessibilitySettings()) {
            miuiInstallUupermitView.setVisibility(View.VISIBLE);
            miuiInstallUupermitView.setOnClickListener(this);
        } else {
            miuiInstallUupermitView.setVisibility(View.GONE);
        }
        
        // No listener is set on this box; onResume sets it from whether the accessibility service
        // is enabled.
        accessibilityCheckBox = (CheckBox) findViewById(R.id.checkbox_accessiblity);
        
        View defaultInstallView = findViewById(R.id.default_install_settings);
        // The default-install row is hidden when DeviceUtils.isMiuiRom is true.
        defaultInstallView.setVisibility(!DeviceUtils.isMiuiRom(this) ? View.VISIBLE : View.GONE);
    }

    private void openChannelConfigDebug() {
        Intent intent = new Intent(AppStoreSettingActivity.this, ChannelConfigDebugActivity.class);
        startActivity(intent);
    }

	@Override
	public void onClick(View v) { //NOSONAR
		switch (v.getId()) {

		case R.id.clear_more:
			showConfirmDialog();
			break;
		case R.id.option_update:
			// With no network, the toast replaces the update request and the case exits early.
			if(!HttpUtil.isNetworkAvailable(this)){
                Toast.makeText(AppStoreSettingActivity.this, R.string.net_usage_download_and_update_unavaiable, Toast.LENGTH_SHORT).show();
                break;
            }
            // A new prompter is made on each click and requests update info with this activity as
            // context.
            UpdatePrompter prompter = new UpdatePrompter();
            prompter.requestUpdateInfo(this);
			break;
		case R.id.service_management:
			startActivity(new Intent(this,
					AddOneTapActivity.class));
			break;
		case R.id.background_ignore_by_manufacturer_settings:
			startActivity(new Intent(this,
					OneTapProcIgnoreListActivity.class));
			break;
		case R.id.background_quit_by_manufacturer_settings:
			startActivity(new Intent(this,
					BackgroundQuitSetActivity.class));
			break;
		case R.id.layout_install_uupermit:
            // If the service is off, this opens accessibility settings and, after 200 ms, posts
            // StartAccessGuideRunnable with this activity. If it is on, it only opens the
            // settings. Both branches require DeviceUtils.hasAccessibilitySettings.
            if (!AppMasterAccessibilityService.isAccessibilityEnabled(this)) {
                if (DeviceUtils.hasAccessibilitySettings()) {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    new Handler().postDelayed(new StartAccessGuideRunnable(AppStoreSettingActivity.this), 200);
                }
            } else {
                if (DeviceUtils.hasAccessibilitySettings()) {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                }
            }
            break;
		case R.id.default_install_settings: {
            // Branches on the current default installer package. None: log the installers and open
            // the chooser. A system installer: open its app details page and show a long tip. This
            // app: show the success toast. Any other package: same as none.
            String installerPackage = InstallUtils.getInstallerPackage(this);
            if (TextUtils.isEmpty(installerPackage)) {
                InstallUtils.logInstallers(this);
                openDefaultInstallSettings();
                break;
            }
            if (InstallUtils.isSystemInstallerPackage(installerPackage)) {
                InstallUtils.openAppDetailsSettings(this, installerPackage);
                Toast.makeText(AppStoreSettingActivity.this, R.string.default_install_clear_tips, Toast.LENGTH_LONG).show();
                break;
            }
            if (getPackageName().equals(installerPackage)) {
                Toast.makeText(AppStoreSettingActivity.this, R.string.default_install_set_success, Toast.LENGTH_SHORT).show();
                break;
            }
            InstallUtils.logInstallers(this);
            openDefaultInstallSettings();
        }
        break;
		case R.id.checkbox_delete_download_cache: {
		    // The click arrives after the box has toggled, so isChecked is the new state; it is
		    // saved under the key read in initViews.
		    CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();
            DefaultPrefs.setBoolean("delete_download_pkg_after_install", isChecked);
        }
        break;
        case R.id.checkbox_enable_install_detect: {
            CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();
            // Same toggle-then-save pattern, but stored through AppState.
            AppState.setDetectInstall(isChecked);
        }
        break;
            case R.id.miui_manager_settings: {
            // The same two ROM checks as hasSelfUpdatePermission. The isMiuiRom check runs first,
            // so if both are true the app details page opens.
            if (DeviceUtils.isMiuiRom(this)) {
                openAppDetailSettings();
            } else if (DeviceUtils.isHuaweiRom(this)) {
                openHuaweiManager();
            }
        }
        break;
        case R.id.debug_channel_config_header:
            openChannelConfigDebug();
            break;
        default:
            break;
        }
    }

    /**
     * Shows a hint toast, then starts a VIEW intent with the APK MIME type, the extra
     * isSettingDefaultInstall=true and request code 100. When isHuaweiRom is true, the intent is
     * left implicit. Otherwise it first targets the system ResolverActivity explicitly and falls
     * back to the implicit intent if that start throws.
     */
    private void openDefaultInstallSettings() {
        try {
            Toast.makeText(AppStoreSettingActivity.this, R.string.default_install_set, Toast.LENGTH_LONG).show();
            if (DeviceUtils.isHuaweiRom(this)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File("")), "application/vnd.android.package-archive");
                intent.putExtra("isSettingDefaultInstall", true);
                startActivityForResult(intent, 100);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File("")), "application/vnd.android.package-archive");
                    intent.putExtra("isSettingDefaultInstall", true);
                    intent.setComponent(new ComponentName(
                            "android",
                            "com.android.internal.app.ResolverActivity"));
                    startActivityForResult(intent, 100);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File("")), "application/vnd.android.package-archive");
                    intent.putExtra("isSettingDefaultInstall", true);
                    startActivityForResult(intent, 100);
                }
            }
        } catch (Exception e) {
            // If the outer start fails, this shows the failure toast, logs the error and closes
            // the screen.
            Toast.makeText(AppStoreSettingActivity.this, R.string.default_install_set_failed, Toast.LENGTH_LONG).show();
            Logger.logError(TAG9, e.toString());
            finish();
        }
    }


    /**
     * Replaces any existing dialog with a new cancelable one. Confirm runs ClearCacheClickListener
     * and cancel runs DismissClickListener, both given this activity. Display goes through
     * DialogUtils.showDialogSafely.
     */
    private void showConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        confirmDialog = new ConfirmDialog(this);
        Resources res = getResources();
		confirmDialog.setTitle(res.getString(R.string.settings_clear_ensure));
		confirmDialog.setMessage(res.getString(R.string.settings_clear_hint));
        confirmDialog.setCancelable(true);
		confirmDialog.setCancelListener(new DismissClickListener(this));
		confirmDialog.setConfirmListener(new ClearCacheClickListener(this));
        DialogUtils.showDialogSafely(confirmDialog);
    }

    /**
     * Only checks the ROM type through DeviceUtils; no permission is queried.
     */
    private boolean hasSelfUpdatePermission() {
        return DeviceUtils.isMiuiRom(this) || DeviceUtils.isHuaweiRom(this);
    }

    /**
     * First targets the system manager main activity. IS_SHOW_HELP_WINDOW_ACTIVITY is set to true
     * before the start, and this screen finishes after a successful start. On failure,
     * PackageManager decides whether to target the main-screen activity or the notification
     * management activity. A second failure logs and shows a toast. The first exception is logged
     * last in both cases.
     */
    private void openHuaweiManager() {
        Intent intent = new Intent();
        try {
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.SystemManagerMainActivity"));
            // The preference is written before startActivity, so it stays true even if that start
            // throws.
            DefaultPrefs.setBoolean("IS_SHOW_HELP_WINDOW_ACTIVITY", true);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            boolean hasTarget = true;
            try {
                // getActivityInfo throws NameNotFoundException when the component is absent, which
                // sets hasTarget to false.
                getPackageManager()
                        .getActivityInfo(
                                new ComponentName(
                                        "com.huawei.systemmanager",
                                        "com.huawei.systemmanager.mainscreen.MainScreenActivity"),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e1) {
                hasTarget = false;
            }
            String targetActivity = hasTarget ? "com.huawei.systemmanager.mainscreen.MainScreenActivity"
                    : "com.huawei.notificationmanager.ui.NotificationManagmentActivity";
            try {
                intent.setComponent(new ComponentName(
                        "com.huawei.systemmanager", targetActivity));
                startActivity(intent);
                finish();
            } catch (Exception e2) {
                Logger.error(TAG9, e2);
                ToastUtils.showToast(this, getString(R.string.miui_manager_open_failed));
            }
            Logger.error(TAG9, e);
        }
    }

    /**
     * Sets the help-window preference, opens this app's details page and finishes. Errors are only
     * logged, and the screen stays open.
     */
    private void openAppDetailSettings() {
        try {
			DefaultPrefs.setBoolean("IS_SHOW_HELP_WINDOW_ACTIVITY", true);
            InstallUtils.openAppDetailsSettings(this, this.getPackageName());
            finish();
        } catch (Exception e) {
            Logger.error(AppStoreSettingActivity.class.getSimpleName(), e);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { //NOSONAR
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches openDefaultInstallSettings. Only a returned intent with
		// isSettingDefaultInstall=true counts as success and records the event. Null data, as with
		// a cancelled chooser, shows the failure message.
		if (100 == requestCode) {
			int msgResource = R.string.default_install_set_failed;
			if (data != null && data.getBooleanExtra("isSettingDefaultInstall", false)) {
				msgResource = R.string.default_install_set_success;
                BuryingPointManager.recordEvent("500109000");
			}
			Toast.makeText(AppStoreSettingActivity.this, msgResource, Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onPause() { //NOSONAR
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() { //NOSONAR
		super.onResume();
        // Refreshed on every resume, so returning from system accessibility settings updates the
        // box.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && accessibilityCheckBox != null) {
            if (AppMasterAccessibilityService.isAccessibilityEnabled(this)) {
                accessibilityCheckBox.setChecked(true);
            } else {
                accessibilityCheckBox.setChecked(false);
            }
        }
		// Debug mode can be switched on by the About screen's logo taps, so this header can appear
		// after that screen finishes.
		if (DeviceUtils.isDebugMode()) {
			debugView.setVisibility(View.VISIBLE);
		} else {
			debugView.setVisibility(View.GONE);
		}
		// The hidden shortcut box still tracks whether a launcher shortcut exists.
		if (LauncherShortcutHelper.hasLauncherShortcut(this)) {
			permissionCheckBox.setChecked(true);
		} else {
			permissionCheckBox.setChecked(false);
		}
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

}
