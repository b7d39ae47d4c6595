/*
 * Walks the user through reinstalling a package through the system package installer. It reads the
 * package's name, path, type and label from the intent, and picks a BasePurgeService to report to
 * from the pkgType range. It then either posts a failure at once, or shows a PurgeInstallDialog at
 * step 1 that may move on to step 2. Dialog callbacks, step results and the installer's activity
 * result are sent as messages to a PurgeInstallHandler (what values 1, 2 and 3). Each path that
 * ends the activity reports to installer through finishWithResultAndFlag before it calls finish.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.control.permission.purge.BasePurgeService;
import com.gardatia.appmaster.control.permission.purge.PurgeManager;
import com.gardatia.appmaster.control.permission.purge.PurgeTask3;
import com.gardatia.appmaster.control.permission.purge.PurgeTaskHandler;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.util.NotificationStack;

import java.io.File;

public class PurgeInstallFailActivity2 extends BaseAppActivity {

	String pkgName;
	int pkgVersionCode;
	private String pkgPath;
	private int pkgType;
	private String pkgLabel;
	/**
	 * Defaults to 1, which shows the dialog; an extra of 0 skips the dialog and posts a failure
	 * directly from onCreate.
	 */
	int installOriApk = 1;
	BasePurgeService installer;
	private Handler handler = null;

	/**
	 * Current dialog step, 1 or 2; handleStepResult and the dialog both read it.
	 */
	private int step = 1;
	PurgeInstallDialog stepController = null;
	/**
	 * Set by startInstall. It decides how onDialogButton reads each button: true takes the confirm
	 * path and false takes the no-confirm path.
	 */
	private boolean confirmed = true;

	void handleStepResult(int result) {
		// Only results -1 and 0 have an effect. At step 1, -1 posts a success and 0 finishes with
		// a failure. At step 2, -1 posts a failure instead. Any other value is ignored.
		switch (step) {
		case 1: {
			if (result == -1)
				postInstallSuccess();
			else if(result==0)
				finishWithFailureMessage();
			break;
		}
		case 2: {
			if (result == -1)
				postInstallFailure();
			else if(result==0)
				finishWithFailureMessage();
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// Request code 1 is the installer launch from startInstall; its resultCode travels as
			// arg1 of message 3 and is handled later on the handler.
			Message.obtain(handler, 3, resultCode, 0).sendToTarget();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The extras must be read first: installOriApk picks the branch below, and installer must
		// be set before any finish path reports to it.
		readIntentExtras();
		// The handler must exist before postInstallFailure, which sends a message to it.
		initHandler();
		if (installOriApk == 0) {
			postInstallFailure();
		} else {
			stepController = new PurgeInstallDialog(this, this);
			stepController.show(step);
		}
	}

	private void finishWithFailureMessage() {
		// Formats the failure text with pkgLabel and passes true as the flag to the installer.
		String message = getResources().getString(R.string.backup_fail_install, pkgLabel);
		finishWithResultAndFlag(false, message, true);
	}

	private void finishWithResult(boolean result, String message) {
		finishWithResultAndFlag(result, message, false);
	}

	private void finishWithResultAndFlag(boolean result, String message, boolean flag) {
		// installer is always set, because readIntentExtras assigns one of three services for any
		// pkgType.
		installer.handleResult(result, message, flag);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the notifications stacked for this package type.
		NotificationStack.dismissForType(pkgType);
		// Drops all pending messages and callbacks so that none reach this activity after it is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		stepController = null;
		installer = null;
	}

	private void initHandler() {
		handler = new PurgeInstallHandler(this);
	}

	// result codes: -1 ok, 0 canceled, 1 first user code
	void onDialogButton(int button) {
		// When confirmed: -1 finishes with success and no message, 0 finishes with a failure
		// message, and 1 moves to step 2. When not confirmed: -1 and 0 finish as false with an
		// empty message, and 1 finishes as false with a null message.
		switch (button) {
		case -1:
			if (confirmed) {
				finishWithoutMessage(true);
			} else {
				finishWithResult(false, "");
			}
			break;
		case 0:
			if (confirmed) {
				finishWithFailureMessage();
			} else {
				finishWithResult(false, "");
			}
			break;
		case 1:
			if (confirmed) {
				step = 2;
				stepController.show(step);
			} else {
				finishWithoutMessage(false);
			}
			break;
		}
	}

	private void postInstallFailure() {
		// Message what 2 carries the outcome in arg1: 0 is failure and 1 is success.
		Message.obtain(handler, 2, 0, 0).sendToTarget();
	}

	private void postInstallSuccess() {
		Message.obtain(handler, 2, 1, 0).sendToTarget();
	}

	void postStepResult(int result) {
		// Message what 1 carries the step result in arg1; the handler runs it later, not inside
		// this call.
		Message.obtain(handler, 1, result, 0).sendToTarget();
	}

	private void readIntentExtras() {
		pkgName = getIntent().getStringExtra("pkgName");
		pkgType = getIntent().getIntExtra("pkgType", 0);
		pkgPath = getIntent().getStringExtra("pkgPath");
		pkgLabel = getIntent().getStringExtra("pkgLabel");
		pkgVersionCode = getIntent().getIntExtra(
				"pkgVersionCode", 0);
		installOriApk = getIntent().getIntExtra("installOriApk", 1);
		// Picks a service by range: for example, pkgType 5 goes to PurgeTaskHandler, 15 to
		// PurgeTask3.handleReset(), and 25 or more to PurgeManager.
		if (pkgType < 10) {
			installer = PurgeTaskHandler.getInstance();
		} else if (pkgType < 20) {
			installer = PurgeTask3.handleReset();
		} else {
			installer = PurgeManager.getInstance();
		}
	}

	void startInstall(boolean confirm) {
		confirmed = confirm;
		// z10 is called only when confirm is false, because of the short-circuit. A nonzero result
		// there finishes as false without launching the installer.
		if (!confirm && ZNativeCall.z10(pkgPath) != 0) {
			finishWithoutMessage(false);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(new File(pkgPath)),
					"application/vnd.android.package-archive");
			// Sends the intent to the system package installer activity by its explicit class
			// name.
			i.setClassName("com.android.packageinstaller",
					"com.android.packageinstaller.PackageInstallerActivity");
			// RETURN_RESULT asks the installer to report a result code; the extra exists only from
			// API 14.
			if (Build.VERSION.SDK_INT >= 14)
				i.putExtra("android.intent.extra.RETURN_RESULT", true);
			// Request code 1 must match the check in onActivityResult.
			startActivityForResult(i, 1);
		}
	}

	private void finishWithoutMessage(boolean flag) {
		finishWithResult(flag, null);
	}

}
