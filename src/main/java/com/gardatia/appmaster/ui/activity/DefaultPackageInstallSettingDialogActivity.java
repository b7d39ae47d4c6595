/*
 * Shows a dialog-like screen that leads the user to set a default installer for APK files. On
 * confirm it looks up the current installer package. A built-in installer gets its app details
 * settings opened. Otherwise an ACTION_VIEW intent for the APK MIME type is launched with request
 * code 100. onActivityResult reports success only when the returned intent carries the
 * isSettingDefaultInstall flag as true, records an event in that case, and finishes.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.InstallUtils;

import java.io.File;

public class DefaultPackageInstallSettingDialogActivity extends Activity implements View.OnClickListener{
	private static final String TAG = DefaultPackageInstallSettingDialogActivity.class.getSimpleName();
	private final String className;
	
	public DefaultPackageInstallSettingDialogActivity() {
		this.className = "DefaultPackageInstallSettingDialogActivity";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_default_package_install_setting);
		// finish() only schedules the close, so the rest of onCreate still runs and the button
		// listeners are bound before the activity goes away.
		if (DeviceUtils.isMiuiRom(this)) {
			finish();
		}
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void bindClickListeners() {
		View view;
		view = findViewById(R.id.btn_install_confirm);
		view.setOnClickListener(this);
		view = findViewById(R.id.btn_install_cancel);
		view.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm starts the installer flow; cancel just closes the screen.
		case R.id.btn_install_confirm:
			onSetDefaultClick();
			break;
		case R.id.btn_install_cancel:
			finish();
		default:
			break;
		}
	}
	
	private void onSetDefaultClick() {
		String installer = InstallUtils.getInstallerPackage(this);
		String toast = null;
		// A built-in installer is handled in system settings, so the user gets a long toast
		// pointing there instead of an install intent.
		if (InstallUtils.isSystemInstallerPackage(installer)) {
			// 安装器是系统内置
			InstallUtils.openAppDetailsSettings(this, installer);
			toast = getString(R.string.default_install_security_goto_settings);
			Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
		} else {
			InstallUtils.logInstallers(this);
			openInstallerSettings();
		}
	}
	
	private void openInstallerSettings() {
		Intent call = null;
		try {
			String toast = null;
			toast = getString(R.string.default_install_security_set);
			Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
			// On Huawei ROMs the intent resolves normally. Elsewhere it is pinned to the system
			// ResolverActivity, so a chooser is shown rather than a remembered default.
			if(DeviceUtils.isHuaweiRom(this)) {
				call = new Intent(Intent.ACTION_VIEW);
				call.setDataAndType(Uri.fromFile(new File("")), "application/vnd.android.package-archive");
				// This flag is the extra that onActivityResult later checks in the returned data.
				call.putExtra("isSettingDefaultInstall", true);
				startActivityForResult(call, 100);
			} else {
				call = new Intent(Intent.ACTION_VIEW);
				call.setDataAndType(Uri.fromFile(new File("")), "application/vnd.android.package-archive");
				call.putExtra("isSettingDefaultInstall", true);
				call.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));//强制更改Activity
				startActivityForResult(call, 100);
				
			}
		} catch (Exception e) {
			String toast = getString(R.string.default_install_security_no_installer);
			Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
			Logger.logError(TAG, e.toString());
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored; for 100 the activity finishes whatever the outcome.
		// Null data and a missing or false flag both count as no installer.
		if (100 == requestCode) {
			String toast = null;
			if (data == null) {
				toast = getString(R.string.default_install_security_no_installer);
			} else {
				if (data.getBooleanExtra("isSettingDefaultInstall", false)) {
					toast = getString(R.string.default_install_security_install_success);
					BuryingPointManager.recordEvent("500109000");
				} else {
					toast = getString(R.string.default_install_security_no_installer);
				}
			}
			Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DefaultPackageInstallSettingDialogActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DefaultPackageInstallSettingDialogActivity");
		MobclickAgent.onPause(this);
	}
}
