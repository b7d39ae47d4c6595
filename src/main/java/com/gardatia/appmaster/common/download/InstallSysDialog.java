/*
 * Shows a small dialog-style activity that offers to install a downloaded APK. show checks the
 * file and package, derives a label when none is given, and starts the activity from the
 * application context. onCreate reads those values back from the intent extras and wires two
 * buttons: one only closes, the other starts installation, records the pending install with
 * ApkCache, and closes.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.UnregisteringActivity;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

//系统应用安装对话框
public class InstallSysDialog extends UnregisteringActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Closes at once when there is no intent, or when the package or path extra is missing; a
		// missing label is allowed.
		if(null == intent){
			finish();
			return;
		}
		String pkg = intent.getStringExtra("pkg");
		String name = intent.getStringExtra("path");
		String label = intent.getStringExtra("label");
		
		if(TextUtils.isEmpty(pkg) || TextUtils.isEmpty(name)){
			finish();
			return;
		}
		
		File apkFile = new File(name);
		
		setContentView(R.layout.dialog_install_sys);
		
		TextView tv = (TextView)findViewById(R.id.tv_title);
		String title = getString(R.string.install_sys_dialog_message, label);
		tv.setText(title);
		
		findViewById(R.id.ll_ok).setOnClickListener(v -> close(v));
		findViewById(R.id.ll_file).setOnClickListener(v -> installApk(apkFile, pkg, v));
	}
	
	/**
	 * Does nothing when the file is null or missing, or when the package is empty.
	 */
	public static void show(String pkg, File savedFile, String label){
		if(null == savedFile || !savedFile.exists() 
				|| TextUtils.isEmpty(pkg)){
			return;
		}
		
		if(TextUtils.isEmpty(label)){
			final String name = savedFile.getName();
			// Strips only the last extension, so "game.v2.apk" gives "game.v2"; a name with no dot
			// is used whole.
			final int index = name.lastIndexOf('.');
			if(index != -1){
			    label = name.substring(0, index);
			}else{
			    label = name;
			}
		}
		final Context context = AppState.getAppContext();
		
		Intent intent = new Intent(context, InstallSysDialog.class);
		// The application context is not an activity, so Android requires NEW_TASK to start one
		// from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("label", label);
		intent.putExtra("path", savedFile.getAbsolutePath());
		intent.putExtra("pkg", pkg);
		context.startActivity(intent);
	}
	
	/**
	 * Registers the pending install after handing the file to the installer, then closes the
	 * dialog.
	 */
	void installApk(File file, String pkg, View v) {
		DeviceUtils.installApk(file, this);
		ApkCache.registerPendingInstall(pkg, file);
		finish();
	}

	void close(View v) {
		finish();
	}
	
}
