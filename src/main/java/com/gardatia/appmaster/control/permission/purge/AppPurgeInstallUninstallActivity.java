/*
 * Drives one purge step for a package (uninstall, APK install or task). The static start methods
 * pack the package details into an intent and pass it to a main-looper handler. onCreate reads the
 * details back, picks a strategy by pkgType and pushes a status notification. The type extra then
 * routes work through resultHandler or a dialog, which call startUninstall, startInstall or
 * runOwnerPurgeCheck. Both system calls share one request code, so every result reaches
 * handleUninstallResult, which reports to the strategy or defers to PurgeFinishTask.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.model.BaseItem;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.NotificationStack;
import com.gardatia.appmaster.util.NotifyItem;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.ToastUtils;
import com.gardatia.installer.InstallerResolver;

import java.io.File;

public class AppPurgeInstallUninstallActivity extends Activity {
	private static final String TAG = AppPurgeInstallUninstallActivity.class.getSimpleName();
	/**
	 * 1 comes from startForPackageWithFlag, 2 from startForApkFile and 3 from startForTask; any
	 * other value makes readIntentExtras finish the activity.
	 */
	private int type;
	String packageName;
	String packageLabel;
	long lastUpdateTime = 0;
	int pkgType;
	/**
	 * Chosen in readIntentExtras from pkgType, receives results in handleUninstallResult, and is
	 * nulled in onDestroy.
	 */
	BasePurgeService strategy;
	private int pkgVersionCode;
	boolean uninstalledByUU;
	private String pkgPath;
	boolean isForAll = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handleUninstallResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		strategy = null;
	}

	/**
	 * Bound to this activity; readIntentExtras sends it what codes 1, 2 and 3, matching the type.
	 */
	Handler resultHandler = new ActivityHandler(this);

	/**
	 * 获取purge过程的提示内容
	 */
	private void notifyPurgeStatus() {
		int messageRes;
		// Types 1 and 3 share the second text; type 2 and any other value use the first. The label
		// is formatted into either one.
		switch (type) {
			case 1:
			case 3: {
				messageRes = R.string.cleaning_notify2;
				break;
			}
			default: {
				messageRes = R.string.cleaning_notify;
				break;
			}
		}
		NotifyItem notifyItem = new NotifyItem(packageName, pkgType, pkgPath);
		notifyItem.text = getString(messageRes, packageLabel);
		NotificationStack.push(notifyItem);
	}

	/**
	 * Opens the fail dialog by implicit action in a new task, forwarding this activity's package
	 * fields and the caller's installOriApk unchanged.
	 */
	final void launchFailDialog(int installOriApk) {
		Intent intent = new Intent();
		intent.setAction("com.gardatia.appmaster.PURGE_INSTALL_FAIL_DIALOG2");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("pkgName", packageName);
		intent.putExtra("pkgType", pkgType);
		intent.putExtra("pkgPath", pkgPath);
		intent.putExtra("pkgLabel", packageLabel);
		intent.putExtra("pkgVersionCode", pkgVersionCode);
		intent.putExtra("installOriApk", installOriApk);
		startActivity(intent);
	}

	/**
	 * 如果返回值是-1，则卸载成功 其它情况，则失败
	 */
	private void handleUninstallResult(int requestCode, int resultCode, Intent data) {
		// Installs and uninstalls both use code 100, so results with any other code are ignored.
		if (UNINSTALL_REQUEST_CODE != requestCode) {
			return;
		}
		if (type == 1 || type == 3) {
			// It counts as a failure only when the result is not OK and the package is still
			// present; a non-OK result with the package gone takes the else branch as uninstalled.
			// Example: resultCode 0 with the package still installed posts (false,
			// clean_purge_failed_info text, true), while any other non-OK code posts (false, null,
			// false).
			if (resultCode != RESULT_OK && DeviceUtils.isPackageInstalledAny(this, packageName)) {
				String message = null;
				if (resultCode == 0) {
					message = getString(R.string.clean_purge_failed_info, packageLabel);
				}
				boolean success = false;
				if (resultCode == 0) {
					success = true;
				}
				strategy.postResult(false, message, success);
				// Removes the notification pushed by notifyPurgeStatus under the same pkgType.
				NotificationStack.dismissForType(pkgType);
				finish();
			} else {
				AppState.getAppDelegate().onWarning(packageName);
				strategy.postUninstallEnd();
				finish();
			}
		} else {
			// Type 2 passes the raw resultCode to PurgeFinishTask after a 200 ms delay instead of
			// deciding the outcome here.
			new Handler().postDelayed(new PurgeFinishTask(this, resultCode), 200);
		}
	}

	public static void startForTask(Context context, BaseItem item, boolean isOwner, boolean uninstalledByUU) {
		Intent intent = new Intent(context, AppPurgeInstallUninstallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The subtitle serves as both file_name and pkgPath, the index as pkgType and the state as
		// the version code.
		intent.putExtra("file_name", item.getSubtitle());
		intent.putExtra("package_name", item.getPackageName());
		intent.putExtra("type", 3);
		intent.putExtra("package_label", item.getTitle());
		intent.putExtra("pkgType", item.getIndex());
		intent.putExtra("pkgPath", item.getSubtitle());
		intent.putExtra("pkgVersionCode", item.getState());
		intent.putExtra("isOwner", isOwner);
		intent.putExtra("uninstalledByUU", uninstalledByUU);
		// Instead of calling startActivity, the intent goes as the payload of message 0 to
		// mainHandler, which runs on the main looper.
		mainHandler.sendMessage(Message.obtain(mainHandler, 0, intent));
	}

	public static void startForPackage(Context context, String pkgName, String pkgLabel, int pkgType, String pkgPath) {
		startForPackageWithFlag(context, pkgName, pkgLabel, pkgType, pkgPath, false);
	}

	public static void startForPackageWithFlag(Context context, String pkgName, String pkgLabel, int pkgType, String pkgPath, boolean isMulti) {
		// When neither installed-check finds the package, nothing is sent.
		if (DeviceUtils.isPackageInstalledAny(context, pkgName) || DeviceUtils.isPackageInstalledExtended(context, pkgName)) {
			Intent intent = new Intent(context, AppPurgeInstallUninstallActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("package_name", pkgName);
			intent.putExtra("type", 1);
			intent.putExtra("package_label", pkgLabel);
			intent.putExtra("pkgType", pkgType);
			intent.putExtra("pkgPath", pkgPath);
			intent.putExtra("isForAll", isMulti);
			mainHandler.sendMessage(Message.obtain(mainHandler, 0, intent));
		}
	}

	public static void startForApkFile(Context context, String filePath, String pkgName, String pkgLabel, int pkgType, String pkgPath, int pkgVersionCode, boolean uninstalledByUU) {
		Intent intent = new Intent(context, AppPurgeInstallUninstallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		
		intent.putExtra("file_name", filePath);
		intent.putExtra("package_name", pkgName);
		intent.putExtra("type", 2);
		intent.putExtra("package_label", pkgLabel);
		intent.putExtra("pkgType", pkgType);
		intent.putExtra("pkgPath", pkgPath);
		intent.putExtra("pkgVersionCode", pkgVersionCode);
		intent.putExtra("uninstalledByUU", uninstalledByUU);
		mainHandler.sendMessage(Message.obtain(mainHandler, 0, intent));
	}

	private static final int UNINSTALL_REQUEST_CODE = 100;

	private void runPurgeTask(boolean isOwner, boolean uninstalledByUU) {
		DialogUtils.showDialogSafely(new PurgeConfirmDialog(this, this, isOwner, uninstalledByUU));
	}

	/**
	 * 读取activity参数
	 */
	private void readIntentExtras() {
		try {
			type = getIntent().getIntExtra("type", -1);
			packageName = getIntent().getStringExtra("package_name");
			packageLabel = getIntent().getStringExtra("package_label");
			pkgType = getIntent().getIntExtra("pkgType", 0);
			pkgVersionCode = getIntent().getIntExtra("pkgVersionCode", 0);
			uninstalledByUU = getIntent().getBooleanExtra("uninstalledByUU", false);
			// pkgType picks the strategy: below 10 PurgeTaskHandler, 10 to 19 PurgeTask3, 20 and
			// up the PurgeManager singleton. For example, pkgType 15 fails the first test and
			// passes the second, so it gives PurgeTask3.
			if (pkgType < 10) {
				strategy = PurgeTaskHandler.handleReset();
			} else {
				if (pkgType < 20) {
					strategy = PurgeTask3.handleReset();
				} else {
					strategy = PurgeManager.getInstance();
				}
			}
			pkgPath = getIntent().getStringExtra("pkgPath");
			// Runs after pkgPath is read because the NotifyItem it builds carries pkgPath.
			notifyPurgeStatus();
			if (1 == type) {
				isForAll = getIntent().getBooleanExtra("isForAll", false);
				// Only a PurgeManager strategy with the ignore-uninstall-tip preference set goes
				// straight to PurgeResultDialog; otherwise handler message 1 is sent.
				if ((strategy instanceof PurgeManager) && AppPrefs.isIgnoreUninstallTip()) {
					loadPurgeState();
				} else {
					resultHandler.sendEmptyMessage(1);
				}
				return;
			} else if (type == 2) {
				resultHandler.sendEmptyMessage(2);
				return;
			} else if (type == 3) {
				resultHandler.sendEmptyMessage(3);
				return;
			} else {
				finish();
				return;
			}
		} catch (Throwable th) {
			finish();
		}
	}

	final void startUninstall() {
		// The system uninstaller is launched only while one of the installed-checks still finds
		// the package; otherwise ActivityUpdateTask is posted.
		if (DeviceUtils.isPackageInstalledAny(this, packageName) || DeviceUtils.isPackageInstalledExtended(this, packageName)) {
			Uri packageUri = Uri.parse("package:" + packageName);
			Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE", packageUri);
			uninstallIntent.setPackage(InstallerResolver.getUninstallerPackage());
			// EXTRA_RETURN_RESULT needs API 14; it makes the target return a result code to
			// onActivityResult.
			if (Build.VERSION.SDK_INT >= 14) {
				uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
			}
			// isForAll is read only for type 1, so it stays false for the other types.
			uninstallIntent.putExtra(Intent.EXTRA_UNINSTALL_ALL_USERS, this.isForAll);
			startActivityForResult(uninstallIntent, UNINSTALL_REQUEST_CODE);
			if (AppPrefs.shouldShowUninstallToast()) {
				ToastUtils.showUninstallToast(this);
			}
			return;
		}
		new Handler().post(new ActivityUpdateTask(this));
	}

	private static Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());

	final void startInstall() {
		Intent intent;
		if (packageName != null) {
			try {
				// Records the installed copy's lastUpdateTime; it stays 0 when packageName is null
				// or the package is not found.
				PackageInfo pkgInfo = getPackageManager().getPackageInfo(packageName, 0);
				if (pkgInfo != null) {
					lastUpdateTime = pkgInfo.lastUpdateTime;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		String filePath = getIntent().getStringExtra("file_name");
		// file_name must be present, because new File(null) throws a NullPointerException that
		// nothing here catches.
		Uri packageUri = Uri.fromFile(new File(filePath));
		intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(packageUri, "application/vnd.android.package-archive");
		intent.setPackage(InstallerResolver.getInstallerPackage());
		if (Build.VERSION.SDK_INT >= 14) {
			intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
		}
		startActivityForResult(intent, UNINSTALL_REQUEST_CODE);
		// Only the toast counter advances here; unlike startUninstall, no toast is shown.
		if (AppPrefs.shouldShowUninstallToast()) {
			AppPrefs.incrementUninstallToastCount();
		}
		try {
			if (strategy.getTarget() instanceof AppIcon) {
				return;
			}
		} catch (Exception e2) {
		}
	}

	final void runOwnerPurgeCheck() {
		// isOwner is set only by startForTask and defaults to false for the other types.
		runPurgeTask(getIntent().getBooleanExtra("isOwner", false), uninstalledByUU);
	}

	private void loadPurgeState() {
		DialogUtils.showDialogSafely(new PurgeResultDialog(this, this));
	}
}
