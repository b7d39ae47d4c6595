/*
 * Shows and edits the permission settings of one installed package, named by the "pkgName" intent
 * extra, and reports each change onward. Setup reads intent extras in onCreate, binds the views in
 * initViews and loads the per-package sub-option flags from the config provider; every onResume
 * then restarts a RefreshTask. refreshPermissionViews rebuilds the rows from appPermissions, and
 * rebuildPermissionList lays out the shared permissionItems list through PermissionListAdapter2.
 * User clicks change a PermissionInfo2 in appPermissions, persist it, and send it through
 * Dispatcher, either at once or after a 500 ms delay that drops earlier changes of the same type.
 * Work that must touch the UI later is routed through numbered messages to InstallSetHandler.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.PurgeRequestBuilder;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppRecordStore;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.PackageEventListener;
import com.gardatia.appmaster.control.permission.PermissionProvider;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.purge.PurgeLogger;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.InfoFlag;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.location.FakeLocationStore;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.ConfigValueMap;
import com.gardatia.appmaster.provider.UUCoreService;
import com.gardatia.appmaster.util.AppActionUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.PermissionHelper;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.purge.PurgeInstallHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the PurgeLogger for purge requests: its info, warning and error callbacks all show
 * their message through InstallButtonUpdateTask on the UI thread.
 */
public class InstallSetPermissionActivity extends android.support.v7.app.AppCompatActivity implements
		View.OnClickListener, PurgeLogger {

	private final String tag = "AppDetailActivity";

	private static final String simpleName = InstallSetPermissionActivity.class
			.getSimpleName();

	/**
	 * Base for delayed-message keys: changePermission adds a permission type's code to it, so each
	 * type gets its own key and pending changes of different types do not cancel each other.
	 */
	private final int keyPrefix = DaemonHandler.addToCounter(PermissionType
			.getTypeCount());

	private RelativeLayout contentLayout;

	private ScrollView emptyLayout;

	ImageView appIconView;

	RelativeLayout headerRow;

	private LayoutInflater layoutInflater;

	/**
	 * Also handed to PermissionListAdapter2 in initViews, so when refreshPermissionViews refills
	 * it, rebuildPermissionList shows the new contents without creating a new adapter.
	 */
	private final ArrayList permissionItems = new ArrayList();

	private PermissionListAdapter2 permissionAdapter;

	/**
	 * Counts how many of the background, boot and notification rows are present in the record,
	 * whatever their state; refreshPermissionViews resets it to zero first.
	 */
	private int grantedCount = 0;

	private boolean finishRequested = false;

	private String channelName;

	ImageLoader iconLoader;

	private TextView permissionCountText;

	/**
	 * Set by loadPermissionState to whether the config provider has a type 5 row for the package.
	 */
	private boolean hasPermissionRecord;

	private boolean refreshing = false;

	TextView titlePackageText;

	Button secondaryButton;

	TextView titleVersionText;

	private RelativeLayout titleBar;

	/**
	 * From the "open_type" extra, default 0; the value 1 turns on the cancel/ok buttons, the
	 * finish on back press and the close-system-dialogs receiver.
	 */
	int openType;

	private int resultType;

	private boolean showInstallerSetting;

	private boolean hintEnabled;

	private Button primaryButton;

	private Button closeButton;

	private Button doneButton;

	ImageView headerIconView;

	private RelativeLayout buttonContainer;

	private RelativeLayout firstOptionRow;
	/**
	 * These sub-option views and the uid, appId and pkgName fields are static so that the static
	 * savePermissionFlags can read them; they are shared by every instance of the activity and
	 * reassigned in initViews and loadPermissionState.
	 */
	static TextView bootOptionOneStatusText;
	static CheckBox bootOptionOneCheck;
	private RelativeLayout secondOptionRow;
	static TextView bootOptionTwoStatusText;
	static CheckBox bootOptionTwoCheck;

	UsageCounter permissionDescriber;

	private TextView summaryText;

	static int uid;
	static int appId;
	static String pkgName;

	ConfirmDialog confirmDialog;

	DeviceType detailHelper;

	private View buttonBar;

	private LinearLayout permissionList;

	private TextView backgroundLabel;

	private RelativeLayout backgroundRow;

	private TextView backgroundStatusText;

	private CheckBox backgroundCheck;

	private TextView subOptionLabel;

	private TextView notifyLabel;

	boolean menuEnabled;

	/**
	 * Only created when openType is 1, so it stays null otherwise and unregisterCloseReceiver
	 * skips it.
	 */
	private CloseDialogReceiver closeDialogReceiver;

	private TextView bootStatusText;

	private CheckBox bootCheck;

	private RelativeLayout bootRow;

	private TextView notifyStatusText;

	private CheckBox notifyCheck;

	private RelativeLayout notifyRow;

	private PackageEventListener scanListener;

	/**
	 * Exceptions from unregisterReceiver, for example for a receiver that was never registered,
	 * are printed and swallowed so onDestroy can go on.
	 */
	private void unregisterCloseReceiver() {
		try {
			if (closeDialogReceiver != null)
				unregisterReceiver(closeDialogReceiver);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Reads the first config row of type 5 for pkgName and uses it to set up the two sub-option
	 * rows; it needs the views bound by initViews and pkgName set.
	 */
	private void loadPermissionState() {

		Cursor cur = AppState
				.getAppContext()
				.getContentResolver()
				.query(ConfigAppContract.CONTENT_URI2,
						new String[] { "int1", "int2", "uid", "appId" },
						"pkgName = ? AND configItemType = 5",
						new String[] { pkgName }, null);

		// A null cursor leaves the sub-option rows and their listeners as they are.
		if (cur != null) {
			try {
				// Only the first matching row is read; any later rows are ignored.
				hasPermissionRecord = cur.moveToNext();
				if (hasPermissionRecord) {

					// Each flag is non-zero when its option is forbidden, and a check box is
					// checked when its flag is zero.
					int flag1 = 1;
					int flag2 = 1;
					// 首先判断是否有该APP设置标记
					if (!ConfigValueMap.hasValue(pkgName)) {
						flag1 = cur.getInt(0);
						flag2 = cur.getInt(1);
					} else {
						// A stored value takes priority over the cursor columns; bit 0x10 is
						// option one and 0x20 option two. For example 0x30 gives flag1 = 0x10 and
						// flag2 = 0x20, so both boxes end unchecked, and 0x04 leaves both checked.
						int flag = ConfigValueMap.getValue(pkgName);
						flag1 = (flag & 0x10);
						flag2 = (flag & 0x20);
					}

					// Kept in the static fields that savePermissionFlags sends with the change.
					this.uid = cur.getInt(2);
					this.appId = cur.getInt(3);

					this.subOptionLabel.setVisibility(View.VISIBLE);
					this.secondOptionRow.setVisibility(View.VISIBLE);
					this.firstOptionRow.setVisibility(View.VISIBLE);

					// The status text is read back from the check state just set, so the text and
					// the box always agree.
					bootOptionOneCheck.setChecked(flag1 == 0);
					bootOptionTwoCheck.setChecked(flag2 == 0);
					bootOptionOneStatusText
							.setText(bootOptionOneCheck.isChecked() ? R.string.uu_state_allowed
									: R.string.uu_state_forbidden);
					bootOptionTwoStatusText
							.setText(bootOptionTwoCheck.isChecked() ? R.string.uu_state_allowed
									: R.string.uu_state_forbidden);
					bootOptionOneCheck.setOnClickListener(this);
					bootOptionTwoCheck.setOnClickListener(this);

					// Sends the flags just loaded back to PermissionProvider and Dispatcher.
					savePermissionFlags();
				} else {
					// Without a row the sub-options are hidden and their listeners removed, so
					// those boxes send no changes.
					this.subOptionLabel.setVisibility(View.GONE);
					this.secondOptionRow.setVisibility(View.GONE);
					this.firstOptionRow.setVisibility(View.GONE);
					bootOptionTwoCheck.setOnClickListener(null);
					bootOptionOneCheck.setOnClickListener(null);
				}
			} finally {
				cur.close();
			}
		}
	}

	/**
	 * In any other open mode the cancel and ok buttons only do their other work and leave the
	 * activity open.
	 */
	final void closeIfOpenedFromList() {
		if (this.openType == 1) {
			finishWithResult();
		}
	}

	/**
	 * Synchronized with startRefresh so a task is never replaced while it is being cancelled; the
	 * field is cleared only when a running task was cancelled.
	 */
	private synchronized void cancelRefresh() {
		if ((refreshTask != null) && (!refreshTask.isCancelled())) {
			refreshTask.cancel(true);
			refreshTask = null;
		}
	}

	private RefreshTask refreshTask;

	/**
	 * Cancels any earlier task first, so at most one RefreshTask is kept for pkgName; called on
	 * every onResume and undone in onPause.
	 */
	final synchronized void startRefresh() {
		cancelRefresh();
		refreshTask = new RefreshTask(this, this, pkgName);
		refreshTask.execute(new Void[0]);
	}

	private ConfirmDialog progressDialog;

	/**
	 * The dialog is shown before it is returned, has no buttons and cannot be cancelled by the
	 * user, so it stays until dismissDialog is called on it.
	 */
	private ConfirmDialog createProgressDialog() {
		ConfirmDialog localSecurityMainDialog = new ConfirmDialog(this);
		localSecurityMainDialog.setTitle(getString(R.string.uu_app_permission));
		localSecurityMainDialog.setMessage(getString(R.string.uu_loading));
		localSecurityMainDialog.setButtonsVisible(false);
		localSecurityMainDialog.setCancelable(false);
		DialogUtils.showDialogSafely(localSecurityMainDialog);
		return localSecurityMainDialog;
	}

	/**
	 * Rebuilds the whole screen from appPermissions: bottom buttons, the three toggle rows, the
	 * summary line and the list of permission items, and then restyles the toggles through
	 * refreshPermissionStates.
	 */
	final void refreshPermissionViews() {
		this.permissionItems.clear();
		this.grantedCount = 0;

		// First button layout: with neither a level nor the system flag, the manage/filter button
		// pair is shown, and the primary text names the action that toggles the current managed
		// state.
		if ((!this.appPermissions.hasLevel())
				&& (!this.appPermissions.hasSystemFlag())) {
			this.closeButton.setVisibility(View.GONE);
			this.doneButton.setVisibility(View.GONE);
			this.buttonBar.setVisibility(View.VISIBLE);

			if (this.appPermissions.isManaged()) {
				this.primaryButton.setText(R.string.uu_unfliter);
			} else {
				this.primaryButton.setText(R.string.uu_fliter);
			}

			this.buttonContainer.setVisibility(View.VISIBLE);
		} else if ((this.openType == 1) && (this.appPermissions.hasLevel())) {
			// Second layout, only when opened with open_type 1 and the record has a level: the
			// cancel and ok buttons replace the manage/filter pair.
			this.buttonContainer.setVisibility(View.VISIBLE);
			this.buttonBar.setVisibility(View.VISIBLE);
			this.primaryButton.setVisibility(View.GONE);
			this.secondaryButton.setVisibility(View.GONE);
			this.closeButton.setVisibility(View.VISIBLE);
			this.doneButton.setVisibility(View.VISIBLE);
		} else {
			// In every other case the whole bottom area is hidden.
			this.buttonContainer.setVisibility(View.GONE);
			this.buttonBar.setVisibility(View.GONE);
		}

		// Status texts show only when the record has a level; without one the sub-option rows are
		// hidden as well, even if loadPermissionState showed them.
		if (this.appPermissions.hasLevel()) {
			this.bootStatusText.setVisibility(View.VISIBLE);
			this.backgroundStatusText.setVisibility(View.VISIBLE);
			this.notifyStatusText.setVisibility(View.VISIBLE);
		} else {
			this.bootStatusText.setVisibility(View.GONE);
			this.backgroundStatusText.setVisibility(View.GONE);
			this.notifyStatusText.setVisibility(View.GONE);
			this.subOptionLabel.setVisibility(View.GONE);
			this.secondOptionRow.setVisibility(View.GONE);
			this.firstOptionRow.setVisibility(View.GONE);
		}

		// Check boxes are editable only for a record with a level and without the system flag; for
		// example a system app with a level shows its status texts but no check boxes.
		if ((!this.appPermissions.hasLevel())
				|| (this.appPermissions.hasSystemFlag())) {
			this.bootCheck.setVisibility(View.GONE);
			this.backgroundCheck.setVisibility(View.GONE);
			this.notifyCheck.setVisibility(View.GONE);
			this.subOptionLabel.setVisibility(View.GONE);
			this.secondOptionRow.setVisibility(View.GONE);
			this.firstOptionRow.setVisibility(View.GONE);
		} else {
			this.bootCheck.setVisibility(View.VISIBLE);
			this.backgroundCheck.setVisibility(View.VISIBLE);
			this.notifyCheck.setVisibility(View.VISIBLE);
		}

		// Only a found background-service entry makes its row visible; a missing one hides both
		// the row and its label.
		PermissionInfo2 localPermissionInfo = this.appPermissions
				.findPermissionInfo(PermissionType.BACKGROUND_SERVICE);
		if (localPermissionInfo != null) {
			this.backgroundRow.setVisibility(View.VISIBLE);
			if (localPermissionInfo.control == PermissionState.Allow) {
				this.backgroundCheck.setChecked(true);
				this.backgroundStatusText.setText(R.string.uu_state_allowed);
			} else {
				this.backgroundCheck.setChecked(false);
				this.backgroundStatusText.setText(R.string.uu_state_forbidden);
			}
			// Counted even when the state is forbidden, so the count is of rows shown, not of rows
			// allowed.
			this.grantedCount += 1;
		} else {
			this.backgroundRow.setVisibility(View.GONE);
			this.backgroundLabel.setVisibility(View.GONE);
		}

		localPermissionInfo = this.appPermissions
				.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED);
		if (localPermissionInfo != null) {
			if (localPermissionInfo.control == PermissionState.Allow) {
				this.bootCheck.setChecked(true);
				this.bootStatusText.setText(R.string.uu_state_allowed);
			} else {
				this.bootCheck.setChecked(false);
				this.bootStatusText.setText(R.string.uu_state_forbidden);
			}
			this.grantedCount += 1;

			if ((this.appPermissions.hasLevel())
					&& (!this.appPermissions.isNotifiable())) {
			}
		} else {
			this.bootRow.setVisibility(View.GONE);
			this.summaryText.setVisibility(View.GONE);
		}
		// Notifications count as allowed for both Allow and Prompt, so only the other states show
		// an unchecked box.
		if (this.appPermissions.hasPermission(PermissionType.SHOW_NOTIFICATION)) {
			this.notifyRow.setVisibility(View.VISIBLE);
			this.notifyLabel.setVisibility(View.VISIBLE);
			PermissionState notifyState = this.appPermissions
					.findPermissionInfo(PermissionType.SHOW_NOTIFICATION).control;

			if ((notifyState != PermissionState.Allow)
					&& (notifyState != PermissionState.Prompt)) {
				this.notifyCheck.setChecked(false);
				this.notifyStatusText.setText(R.string.uu_state_forbidden);
			} else {
				this.notifyCheck.setChecked(true);
				this.notifyStatusText.setText(R.string.uu_state_allowed);
			}
			this.grantedCount += 1;
		} else {
			this.notifyRow.setVisibility(View.GONE);
			this.notifyLabel.setVisibility(View.GONE);
		}
		// For example with background and notification entries but no boot entry the count is 2
		// and the summary is formatted with 2; with none the summary is hidden.
		if (this.grantedCount == 0) {
			this.summaryText.setVisibility(View.GONE);
		} else {
			this.summaryText.setVisibility(View.VISIBLE);
			this.summaryText.setText(getString(R.string.uu_summary_allowed,
					new Object[] { Integer.valueOf(this.grantedCount) }));
		}

		// Items are added in this fixed order, which is the order of the rows in the list.
		if (this.appPermissions.hasPermission(PermissionType.SEND_SMS)) {
			this.permissionItems.add(this.appPermissions
					.findPermissionInfo(PermissionType.SEND_SMS));
		}

		if (this.appPermissions.hasPermission(PermissionType.CALL_PHONE)) {
			this.permissionItems.add(this.appPermissions
					.findPermissionInfo(PermissionType.CALL_PHONE));
		}

		if (this.appPermissions.hasPermission(PermissionType.READ_SMS)) {
			this.permissionItems.add(this.appPermissions
					.findPermissionInfo(PermissionType.READ_SMS));
		}
		if (this.appPermissions.hasPermission(PermissionType.READ_CALLLOG)) {
			this.permissionItems.add(this.appPermissions
					.findPermissionInfo(PermissionType.READ_CALLLOG));
		}

		if (this.appPermissions.hasPermission(PermissionType.READ_CONTACTS)) {
			this.permissionItems.add(this.appPermissions
					.findPermissionInfo(PermissionType.READ_CONTACTS));
		}
		if (this.appPermissions.hasPermission(PermissionType.READ_PHONE_STATE)) {
			this.permissionItems.add(this.appPermissions
					.findPermissionInfo(PermissionType.READ_PHONE_STATE));
		}
		if (this.appPermissions
				.hasPermission(PermissionType.ACCESS_FINE_LOCATION)) {
			this.permissionItems.add(this.appPermissions
					.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION));
		}

		// The text is set before the size check below, which hides it when no items were added.
		this.permissionCountText.setText(getString(
				R.string.uu_permission_operate, new Object[] { Integer.valueOf(this.permissionItems.size()) }));
		rebuildPermissionList();

		if (this.permissionItems.size() < 1) {
			this.permissionList.setVisibility(View.GONE);
			this.permissionCountText.setVisibility(View.GONE);
		} else {
			this.permissionList.setVisibility(View.VISIBLE);
			this.permissionCountText.setVisibility(View.VISIBLE);
		}
		// Runs last so PermissionViewUtils can override the plain allowed/forbidden texts and
		// check states set above.
		refreshPermissionStates();
	}

	/**
	 * Restyles the boot, background and notification rows through PermissionViewUtils with
	 * permissionDescriber; the PermissionInfo2 passed may be null when the record lacks that type.
	 */
	private void refreshPermissionStates() {
		PermissionViewUtils.applyPermissionStyle(this,
				this.appPermissions.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED),
				this.permissionDescriber, this.bootStatusText);
		PermissionViewUtils.applyPermissionStyle(this,
				this.appPermissions.findPermissionInfo(PermissionType.BACKGROUND_SERVICE),
				this.permissionDescriber, this.backgroundStatusText);
		PermissionViewUtils.applyPermissionStyle(this,
				this.appPermissions.findPermissionInfo(PermissionType.SHOW_NOTIFICATION),
				this.permissionDescriber, this.notifyStatusText);
		PermissionViewUtils.updateCheckBox(this.appPermissions
				.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED),
				this.permissionDescriber, this.bootCheck);
		PermissionViewUtils.updateCheckBox(this.appPermissions
				.findPermissionInfo(PermissionType.BACKGROUND_SERVICE),
				this.permissionDescriber, this.backgroundCheck);
		PermissionViewUtils.updateCheckBox(this.appPermissions
				.findPermissionInfo(PermissionType.SHOW_NOTIFICATION),
				this.permissionDescriber, this.notifyCheck);
	}

	/**
	 * Record whose permissions this screen shows and edits; it must be set before
	 * refreshPermissionViews, the click handlers or the bulk allow/forbid actions run, since they
	 * read it directly.
	 */
	AppRecord appPermissions;

	/**
	 * Used when required data is missing: shows a long toast, then finishes.
	 */
	final void showFailureAndFinish() {
		Toast.makeText(this, R.string.uu_data_missing,
				Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Sets finishRequested before finishing; reached from the cancel and ok buttons and from back
	 * press when openType is 1.
	 */
	private void finishWithResult() {
		this.finishRequested = true;
		if (this.resultType == 0 || this.resultType != 1) {
		}
		finish();
	}

	/**
	 * Runs InstallSetPermissionTaskS in the background, then records the event only if a record is
	 * loaded.
	 */
	private void reportSettingsClick() {
		TaskExecutor.getInstance().execute(
				InstallSetPermissionTaskS.create(this));
		if (this.appPermissions != null) {
			BuryingPointManager.recordEvent("500103003", this.appPermissions
					.getPackageName(), this.appPermissions.getVersionCode(), "");
		}
	}

	/**
	 * Same as reportSettingsClick but runs InstallSetPermissionTaskR and records a different event
	 * id.
	 */
	private void reportCancelClick() {
		TaskExecutor.getInstance().execute(
				InstallSetPermissionTaskR.create(this));
		if (this.appPermissions != null) {
			BuryingPointManager.recordEvent("500103004", this.appPermissions
					.getPackageName(), this.appPermissions.getVersionCode(), "");
		}
	}

	/**
	 * Once the tip has been shown more than three times the purge starts at once; for example a
	 * count of 4 starts it and a count of 3 shows the confirm dialog first.
	 */
	private void handleGuideClick() {
		if (AppPrefs.getPermissionPurgeShowTipCount() > 3) {
			startPurge();
		} else {
			showConfirmDialog();
		}
	}

	private ConfirmDialog pendingDialog;

	/**
	 * Cancels and clears the dialog made by showPendingDialog, so a second call does nothing.
	 */
	final void dismissPendingDialog() {
		if (pendingDialog != null) {
			pendingDialog.cancel();
			pendingDialog = null;
		}
	}

	/**
	 * Does nothing but show a short toast when there is no network; otherwise sends one purge
	 * request built from the record's package name and plays the slide transition.
	 */
	final void startPurge() {
		if (!HttpUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.uu_network_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(new PurgeRequestBuilder().setApkPath(
				this.appPermissions.getPackageName()).build());
		PurgeService.sendPurgeRequests(this, localArrayList, 0);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Receives the numbered messages sent by sendRefreshMessage, onResume and the bulk
	 * allow/forbid methods.
	 */
	private final Handler handler = new InstallSetHandler(this);

	/**
	 * Sends message 6, the same one that onResume posts with a one second delay.
	 */
	final void sendRefreshMessage() {
		Message localMessage = Message.obtain();
		localMessage.what = 6;
		this.handler.sendMessage(localMessage);
	}

	/**
	 * Sends the two sub-option states to PermissionProvider by appId and to Dispatcher by uid and
	 * pkgName; it returns early unless the check boxes and pkgName have been set by initViews.
	 */
	static void savePermissionFlags() {
		if (bootOptionTwoCheck == null || bootOptionOneCheck == null || pkgName == null) {
			return;
		}

		PermissionProvider.setPrimaryFlag(appId, !bootOptionOneCheck.isChecked());
		PermissionProvider.setSecondaryFlag(appId, !bootOptionTwoCheck.isChecked());

		// 0x20: second option forbidden, 0x10: first option forbidden, plus base flag 4
		int flags = (bootOptionTwoCheck.isChecked() ? 0 : 32)
				+ (!bootOptionOneCheck.isChecked() ? 16 : 0) + 4;

		// For example with option one checked and option two unchecked the value is 32 + 0 + 4 =
		// 36; with both checked it is 4 and with both unchecked 52.
		Dispatcher.sendRecord(uid, pkgName,
				ProtocolType.EProtocolType_u2a_GPermissionChanged,
				InfoFlag.NetLevel.getValue(), flags);
	}

	/**
	 * Forbids, one by one, every permission that is not already forbidden and that
	 * PermissionViewUtils reports as enabled for the package's stored record.
	 */
	final void forbidAllPermissions() {
		try {
			this.handler
					.sendEmptyMessage(4);
			// An exception stops the loop and is only logged, so permissions after the failing one
			// keep their state, but the closing messages below are still sent.
			for (PermissionInfo2 info : (List<PermissionInfo2>) appPermissions.permissions) {
				if (info != null) {
					if (info.control != PermissionState.Forbidden) {
						// The stored record is queried again for every permission.
						if (PermissionViewUtils.isPermissionEnabled(info,
								RecordStore.queryRecord(pkgName))) {
							setPermissionState(info.permission,
									PermissionState.Forbidden);
						}
					}
				}
			}
		} catch (Exception paramAnonymousView) {
			Logger.logError(simpleName, paramAnonymousView.toString());
		}
		// Sent after the loop, whether or not it finished, and in this order.
		this.handler.sendEmptyMessage(7);
		this.handler
				.sendEmptyMessage(5);
		this.handler
				.sendEmptyMessage(3);
	}

	/**
	 * Mirror of forbidAllPermissions: allows each enabled permission that is not yet allowed and
	 * ends with message 8 in place of 7.
	 */
	final void allowAllPermissions() {
		try {
			this.handler.sendEmptyMessage(4);

			for (PermissionInfo2 info : (List<PermissionInfo2>) appPermissions.permissions) {
				if (info != null) {
					if (info.control != PermissionState.Allow) {
						if (PermissionViewUtils.isPermissionEnabled(info,
								RecordStore.queryRecord(pkgName))) {
							setPermissionState(info.permission,
									PermissionState.Allow);
						}
					}
				}
			}
		} catch (Exception paramAnonymousView) {
			Logger.logError(simpleName, paramAnonymousView.toString());
		}
		this.handler
				.sendEmptyMessage(8);
		this.handler
				.sendEmptyMessage(5);
		this.handler
				.sendEmptyMessage(3);
	}

	/**
	 * Passes the current pendingDialog to AppActionUtils.createDialog and stores whatever dialog
	 * it returns, so dismissPendingDialog can close it later.
	 */
	private void showPendingDialog(Activity paramInstallSetPermissionActivity) {
		pendingDialog = AppActionUtils.createDialog(paramInstallSetPermissionActivity, this.pendingDialog,
				new InstallNextClickListener(this),
				new InstallSecuritySettingsClickListener(this,
						paramInstallSetPermissionActivity));
	}

	/**
	 * Null dialogs are skipped and any exception from dismiss is ignored, so callers may pass a
	 * dialog that was never shown.
	 */
	private void dismissDialog(Dialog ownerDialog) {
		if (ownerDialog != null) {
			try {
				ownerDialog.dismiss();
			} catch (Exception localException) {
			}
		}
	}

	/**
	 * Styles a list row whose permission is allowed: the state icon shows allowed, the type icon
	 * is location or communication, and the button icon and text offer to forbid.
	 */
	final void applyAllowedStyle(ImageView paramImageView1,
			ImageView paramImageView2, ImageView paramImageView3,
			TextView paramTextView, PermissionType paramPermissionType) {
		paramImageView1
				.setImageResource(R.drawable.xml_perm_state_allowed);
		if (paramPermissionType == PermissionType.ACCESS_FINE_LOCATION) {
			paramImageView2.setImageResource(R.drawable.ic_permis_location);
		} else {
			paramImageView2.setImageResource(R.drawable.ic_permis_communicate);
		}
		paramImageView3
				.setImageResource(R.drawable.xml_perm_settings_forbidden);
		paramTextView.setText(R.string.uu_forbid);
	}

	/**
	 * Applies a state at once, without the delay used by changePermission; it does nothing when
	 * the record has no entry for the type.
	 */
	private void setPermissionState(PermissionType type, PermissionState state) {
		PermissionInfo2 info = appPermissions.findPermissionInfo(type);
		if (info == null) {
			return;
		}
		info.control = state;
		// Persists the whole record, not just the changed entry.
		AppRecordStore.persistRecord(this, appPermissions, true);

		Dispatcher.sendRecord(appPermissions.uid, pkgName,
				ProtocolType.EProtocolType_u2a_PermissionChanged,
				type.getCode(), state.getValue());
		// Background service gets extra handling: forbidding it also asks UUCoreService to kill
		// the package's process, and in both states the change is dispatched a second time through
		// Dispatcher.dispatch.
		if (type == PermissionType.BACKGROUND_SERVICE) {
			if (state == PermissionState.Forbidden) {
				UUCoreService.requestKillProcess(this, pkgName);
			}
			Dispatcher.dispatch(pkgName,
					ProtocolType.EProtocolType_u2a_PermissionChanged,
					type.getCode(), state.getValue());
		}
	}

	/**
	 * Static entry point so other classes can reach the private setPermissionState.
	 */
	static void applyPermissionState(InstallSetPermissionActivity activity,
			PermissionType type, PermissionState state) {
		activity.setPermissionState(type, state);
	}

	/**
	 * Styles a list row whose permission is forbidden: the state icon shows forbidden and the
	 * button icon and text offer to allow.
	 */
	final void applyForbiddenStyle(ImageView paramImageView1,
			ImageView paramImageView2, ImageView paramImageView3,
			TextView paramTextView, PermissionType paramPermissionType) {
		paramImageView1
				.setImageResource(R.drawable.xml_perm_state_forbidden);
		if (paramPermissionType == PermissionType.ACCESS_FINE_LOCATION) {
			paramImageView2.setImageResource(R.drawable.ic_permis_location);
		} else {
			paramImageView2.setImageResource(R.drawable.ic_permis_communicate);
		}
		paramImageView3.setImageResource(R.drawable.xml_perm_settings);
		paramTextView.setText(R.string.uu_allow);
	}

	/**
	 * Records the new state at once so the views can show it, then schedules the work that applies
	 * it; the record must have an entry for the type, since the result of findPermissionInfo is
	 * used without a null check.
	 */
	final void changePermission(PermissionType type, PermissionState state) {
		PermissionInfo2 info = appPermissions.findPermissionInfo(type);
		info.control = state;

		Runnable task = null;
		// Only fine location set to Fake gets InstallFakePermissionTask; every other pair goes to
		// InstallPermissionApplyTask with the type and state.
		if ((type == PermissionType.ACCESS_FINE_LOCATION)
				&& (state == PermissionState.Fake)) {
			task = new InstallFakePermissionTask(this);
		} else {
			task = new InstallPermissionApplyTask(this, type, state);
		}

		// Replace any pending change of the same permission, applied after a short delay
		DaemonHandler.cancelMessages(keyPrefix + type.getCode(),
				appPermissions);

		DaemonHandler.postDelayedWithWhat(keyPrefix + type.getCode(),
				appPermissions, task, 500L);
	}

	/**
	 * Styles a row in the prompt or fake state: forbidden state icon, the closed variant of the
	 * type icon, and for location a text formatted with channelName.
	 */
	final void applyPromptStyle(ImageView paramImageView1,
			ImageView paramImageView2, ImageView paramImageView3,
			TextView paramTextView, PermissionType paramPermissionType) {
		paramImageView1
				.setImageResource(R.drawable.xml_perm_state_forbidden);
		if (paramPermissionType == PermissionType.ACCESS_FINE_LOCATION) {
			paramImageView2
					.setImageResource(R.drawable.ic_permis_location_close);
		} else {
			paramImageView2
					.setImageResource(R.drawable.ic_permis_communicate_close);
		}
		paramImageView3.setImageResource(R.drawable.xml_perm_settings_forbidden);
		if (paramPermissionType == PermissionType.ACCESS_FINE_LOCATION) {
			paramTextView.setText(getString(R.string.uu_obfuscation_modle,
					new Object[] { this.channelName }));
		} else {
			paramTextView.setText(R.string.uu_reuse);
		}
	}

	/**
	 * Lets PurgeLogger callbacks and initViews update the buttons from any thread.
	 */
	private void showOnUiThread(String paramString) {
		runOnUiThread(new InstallButtonUpdateTask(this, paramString));
	}

	/**
	 * Dismisses the old progress dialog before showing a new one, so at most one stays on screen.
	 */
	final void replaceProgressDialog() {
		dismissDialog(this.progressDialog);
		this.progressDialog = createProgressDialog();
	}

	/**
	 * progressDialog is not cleared here, so a later replaceProgressDialog dismisses the same
	 * dialog again, which dismissDialog tolerates.
	 */
	final void dismissProgressAndRefresh() {
		dismissDialog(this.progressDialog);
		rebuildPermissionList();
	}

	/**
	 * Binds every view, reads pkgName and starts the first loading work; it must run after
	 * openType and channelName are read in onCreate.
	 */
	private void initViews() {
		this.titleBar = ((RelativeLayout) findViewById(R.id.title_bar));
		// Sets the alpha of the title bar background to 255, which is fully opaque.
		this.titleBar.getBackground().setAlpha(255);
		Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
		toolbar.setTitle(R.string.uu_app_permission);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		findViewById(R.id.header_cover_image).getBackground().setAlpha(255);

		this.layoutInflater = LayoutInflater.from(this);

		this.buttonContainer = ((RelativeLayout) findViewById(R.id.bottom_container));
		this.buttonBar = findViewById(R.id.button_bar);
		this.primaryButton = ((Button) findViewById(R.id.primary_button));
		this.primaryButton.setOnClickListener(this);
		this.secondaryButton = ((Button) findViewById(R.id.secondary_button));
		this.secondaryButton.setOnClickListener(this);
		this.closeButton = ((Button) findViewById(R.id.cancel_button));
		this.closeButton.setOnClickListener(this);
		this.doneButton = ((Button) findViewById(R.id.ok_button));
		this.doneButton.setOnClickListener(this);

		this.titlePackageText = ((TextView) findViewById(R.id.title));
		this.titleVersionText = ((TextView) findViewById(R.id.footer));
		this.headerIconView = ((ImageView) findViewById(R.id.header_image));
		this.summaryText = ((TextView) findViewById(R.id.permission_count));
		this.bootRow = ((RelativeLayout) findViewById(R.id.boot_start_row));
		this.bootStatusText = ((TextView) findViewById(R.id.boot_start_state));
		this.bootCheck = ((CheckBox) findViewById(R.id.boot_start_checkBox));
		this.backgroundLabel = ((TextView) findViewById(R.id.background_label));
		this.backgroundRow = ((RelativeLayout) findViewById(R.id.background_row));
		this.backgroundStatusText = ((TextView) findViewById(R.id.background_state));
		this.backgroundCheck = ((CheckBox) findViewById(R.id.background_checkBox));

		this.notifyLabel = ((TextView) findViewById(R.id.notify_label));
		this.notifyRow = ((RelativeLayout) findViewById(R.id.notify_row));
		this.notifyStatusText = ((TextView) findViewById(R.id.notify_state));
		this.notifyCheck = ((CheckBox) findViewById(R.id.notify_checkbox));
		this.subOptionLabel = ((TextView) findViewById(R.id.sub_option_label));
		this.firstOptionRow = ((RelativeLayout) findViewById(R.id.sub_option_row_first));
		this.bootOptionOneStatusText = ((TextView) findViewById(R.id.sub_option_one_state));
		this.bootOptionOneCheck = ((CheckBox) findViewById(R.id.sub_option_one_checkbox));
		this.secondOptionRow = ((RelativeLayout) findViewById(R.id.sub_option_row_second));
		this.bootOptionTwoStatusText = ((TextView) findViewById(R.id.sub_option_two_state));
		this.bootOptionTwoCheck = ((CheckBox) findViewById(R.id.sub_option_two_checkbox));
		this.permissionCountText = ((TextView) findViewById(R.id.permission_operate_hint));

		this.permissionList = ((LinearLayout) findViewById(R.id.permission_list_container));
		this.contentLayout = ((RelativeLayout) findViewById(R.id.content));
		this.emptyLayout = ((ScrollView) findViewById(R.id.empty));
		this.headerRow = ((RelativeLayout) findViewById(R.id.header_row));

		// Written to the static pkgName, which savePermissionFlags and the config query use.
		this.pkgName = getIntent().getStringExtra("pkgName");

		// With no package name the activity shows a toast and finishes, returning before the click
		// listeners, the adapter and the close receiver are set up.
		if (TextUtils.isEmpty(this.pkgName)) {
			showFailureAndFinish();
			return;
		}

		// Runs before the adapter exists; it needs only the sub-option views bound above.
		loadPermissionState();
		showOnUiThread(this.pkgName);

		iconLoader = ImageLoader.getInstance(R.drawable.app_image);

		this.bootCheck.setOnClickListener(this);
		this.backgroundCheck.setOnClickListener(this);
		this.notifyCheck.setOnClickListener(this);
		// Built on permissionItems itself, so later refills of that list reach the adapter.
		this.permissionAdapter = new PermissionListAdapter2(this,
				this.permissionItems);
		TaskExecutor.getInstance().execute(
				new InstallSetPermissionMarkTask(this));

		// The close receiver is only needed in open type 1, where unregisterCloseReceiver removes
		// it again in onDestroy.
		if (this.openType == 1) {
			registerCloseReceiver();
		}
	}

	/**
	 * Listens for the broadcast sent when system dialogs are closed, for example when the home key
	 * is pressed.
	 */
	private void registerCloseReceiver() {
		this.closeDialogReceiver = new CloseDialogReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter(
				"android.intent.action.CLOSE_SYSTEM_DIALOGS");
		registerReceiver(this.closeDialogReceiver, localIntentFilter);
	}

	/**
	 * All three PurgeLogger levels are shown the same way on the UI thread.
	 */
	@Override
	public void onInfo(String message) {
		showOnUiThread(message);
	}

	@Override
	public void onWarning(String message) {
		showOnUiThread(message);

	}

	@Override
	public void onError(String message) {
		showOnUiThread(message);
	}

	/**
	 * Shows the content layout and hides the empty scroll view; showLoading does the opposite.
	 */
	public void showContent() {
		this.contentLayout.setVisibility(View.VISIBLE);
		this.emptyLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		this.contentLayout.setVisibility(View.GONE);
		this.emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Any earlier confirm dialog is cancelled first, so repeated clicks never stack two dialogs;
	 * cancel and confirm go to InstallDialogDismissListener and InstallDialogConfirmListener.
	 */
	public void showConfirmDialog() {
		if (this.confirmDialog != null) {
			this.confirmDialog.cancel();
			this.confirmDialog = null;
		}
		this.confirmDialog = new ConfirmDialog(this);
		Resources mResources = getResources();
		this.confirmDialog
				.setTitle(mResources.getString(R.string.uu_apk_quick_install));
		this.confirmDialog.setMessage(mResources
				.getString(R.string.uu_apk_quick_installuu));
		this.confirmDialog
				.setCancelListener(new InstallDialogDismissListener(this));
		this.confirmDialog
				.setConfirmListener(new InstallDialogConfirmListener(this));
		DialogUtils.showDialogSafely(this.confirmDialog);

	}

	/**
	 * Removes all rows and adds one view per adapter position, passing the old row at the same
	 * index as the convert view.
	 */
	public void rebuildPermissionList() {
		int childCount = this.permissionList.getChildCount();
		ArrayList localArrayList = new ArrayList();
		// Children are collected before removeAllViews, which detaches them.
		for (int i = 0; i < childCount; i++) {
			localArrayList.add(this.permissionList.getChildAt(i));
		}
		this.permissionList.removeAllViews();
		int adapterCount = this.permissionAdapter.getCount();

		// Reuse the previously attached rows as convert views
		for (int j = 0; j < adapterCount; j++) {
			View localView2 = null;
			if (j < localArrayList.size()) {
				localView2 = (View) localArrayList.get(j);
			}
			// For example with 3 old rows and an adapter count of 5, positions 0 to 2 reuse rows
			// and 3 and 4 get null convert views; old rows beyond the adapter count are dropped.
			View localView3 = this.permissionAdapter.getView(j, localView2,
					this.permissionList);
			// A null view from the adapter leaves no row for that position.
			if (localView3 != null) {
				this.permissionList.addView(localView3);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		super.onActivityResult(requestCode, resultCode, paramIntent);
		// Request code 1 reloads the location name that applyPromptStyle formats into the fake
		// location text.
		if (requestCode == 1) {
			this.channelName = FakeLocationStore.getLocationName(this);
		}
	}

	/**
	 * In open type 1, back press takes the same path as the cancel button.
	 */
	@Override
	public void onBackPressed() {
		if (this.openType == 1) {
			finishWithResult();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Handles the bottom buttons and the check boxes; by the time it runs a CheckBox has already
	 * toggled, so isChecked() is its new state.
	 */
	@Override
	public void onClick(View view) {
		// Toggle cases fill these three values and break to the shared changePermission code
		// below; every other case returns first.
		boolean isChecked = true;
		PermissionType permisionType = PermissionType.None;
		TextView statusText = null;

		switch (view.getId()) {
		case R.id.primary_button:
			try {
				// Records with a level cannot be managed or filtered here, so the click does
				// nothing.
				if (appPermissions.hasLevel())
					return;
				// Clears the flagged mark and flips the managed state, then updates text, toast
				// and event to match the new state.
				appPermissions.flagged = false;
				appPermissions.setManaged(!appPermissions.isManaged());
				if (appPermissions.isManaged()) {
					primaryButton.setText(R.string.uu_unfliter);
					Toast.makeText(this, R.string.uu_managed,
							Toast.LENGTH_SHORT).show();
					BuryingPointManager
							.recordEvent("500103001", appPermissions
									.getPackageName(), appPermissions.getVersionCode(), "");
				} else {
					primaryButton.setText(R.string.uu_fliter);
					Toast.makeText(this, R.string.uu_filter_detail,
							Toast.LENGTH_SHORT).show();
					BuryingPointManager
							.recordEvent("500103002", appPermissions
									.getPackageName(), appPermissions.getVersionCode(), "");
				}
				// setResult(-1), Activity.RESULT_OK, is set after the background update task is
				// queued.
				TaskExecutor.getInstance().execute(
						new InstallIgnoreUpdateTask(this));
				setResult(-1);
				return;
			} catch (Exception localException) {
				Logger.logError(simpleName,
						localException.toString());
			}
			return;
		case R.id.secondary_button:
			// Without the device feature the pending dialog is shown in place of the guide or
			// purge path.
			if (!DeviceUtils.isAvailable(this)) {
				showPendingDialog(this);
			} else {
				handleGuideClick();
			}
			return;
		case R.id.cancel_button:
			closeIfOpenedFromList();
			return;
		// Saves in the background, marks shown half a second later on the report handler, and sets
		// result 1, Activity.RESULT_FIRST_USER, before closing in open type 1.
		case R.id.ok_button:
			TaskExecutor.getInstance().execute(
					new InstallSavePermissionTask(this));
			AppMasterApplication.getReportHandler().postDelayed(
					new InstallMarkShownTask(this), 500L);
			setResult(1);
			closeIfOpenedFromList();
			return;
		// The event id depends on the new check state and is sent before the change is applied.
		case R.id.boot_start_checkBox:
			statusText = bootStatusText;
			permisionType = PermissionType.RECEIVE_BOOT_COMPLETED;
			isChecked = bootCheck.isChecked();
			PermissionHelper.requestPermission(this, pkgName, appPermissions.getVersionCode(),
					permisionType, isChecked ? "500108102" : "500108101");

			break;
		case R.id.background_checkBox:
			statusText = backgroundStatusText;
			permisionType = PermissionType.BACKGROUND_SERVICE;
			isChecked = backgroundCheck.isChecked();
			PermissionHelper.requestPermission(this, pkgName, appPermissions.getVersionCode(),
					permisionType, isChecked ? "500108102" : "500108101");

			break;
		case R.id.sub_option_two_checkbox:
			// The sub-options are saved through savePermissionFlags and return early, so they skip
			// changePermission and refreshPermissionStates.
			bootOptionTwoStatusText
					.setText(bootOptionTwoCheck.isChecked() ? R.string.uu_state_allowed
							: R.string.uu_state_forbidden);
			savePermissionFlags();
			return;
		case R.id.sub_option_one_checkbox:
			bootOptionOneStatusText
					.setText(bootOptionOneCheck.isChecked() ? R.string.uu_state_allowed
							: R.string.uu_state_forbidden);
			savePermissionFlags();
			return;
		case R.id.notify_checkbox:
			statusText = notifyStatusText;
			permisionType = PermissionType.SHOW_NOTIFICATION;
			isChecked = notifyCheck.isChecked();

			PermissionHelper.requestPermission(this, pkgName, appPermissions.getVersionCode(),
					permisionType, isChecked ? "500108102" : "500108101");
			break;
		default:
			return;
		}

		// The delayed task applies the state, while the status text changes right away.
		if (isChecked) {
			changePermission(permisionType, PermissionState.Allow);
			if (statusText != null)
				statusText.setText(R.string.uu_state_allowed);
		} else {
			changePermission(permisionType, PermissionState.Forbidden);
			if (statusText != null)
				statusText.setText(R.string.uu_state_forbidden);
		}

		// Restyles all three toggle rows, not just the one clicked.
		refreshPermissionStates();
	}

	/**
	 * Reads the intent extras before initViews because initViews uses openType and the prompt text
	 * uses channelName.
	 */
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.fragment_install_set_permission);
		this.menuEnabled = false;

		// Defaults: open_type 0, result_type 0, isShowPkgInstallerSetting true and the
		// PurgeInstallHelper.testTag flag false.
		this.openType = getIntent().getIntExtra("open_type", 0);
		this.resultType = getIntent().getIntExtra("result_type", 0);
		this.showInstallerSetting = getIntent().getBooleanExtra(
				"isShowPkgInstallerSetting", true);
		this.hintEnabled = getIntent().getBooleanExtra(PurgeInstallHelper.testTag, false);
		this.channelName = FakeLocationStore.getLocationName(this);

		initViews();

		AppMasterAccessibilityService.isAccessibilityEnabled(this);
		this.scanListener = new InstallSetPermissionCallback(this);
		// The listener stays registered until onDestroy removes it.
		AppScanResultState.addListener(this.scanListener);
	}

	/**
	 * menuEnabled is set to false in onCreate, so no items are inflated; returning true still lets
	 * the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (this.menuEnabled) {
			getMenuInflater().inflate(R.menu.menu_install_set_permission, menu);
		}
		return true;
	}

	/**
	 * Also clears the header and app icons so their drawables are no longer held by the views.
	 */
	@Override
	public void onDestroy() {
		unregisterCloseReceiver();

		AppScanResultState.removeListener(this.scanListener);
		if (this.headerIconView != null) {
			this.headerIconView.setImageDrawable(null);
		}

		if (this.appIconView != null) {
			this.appIconView.setImageDrawable(null);
		}

		super.onDestroy();
	}

	/**
	 * Consumes the menu key so it opens nothing.
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * Settings and cancel menu items each run their report and count as handled; other items go to
	 * the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		switch (item.getItemId()) {
		case R.id.action_settings:
			reportSettingsClick();
			flag = true;
			break;
		case R.id.action_cancel:
			reportCancelClick();
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	/**
	 * Cancels the refresh before pausing so it does not run while the activity is in the
	 * background; onResume starts a new one.
	 */
	@Override
	protected void onPause() {
		cancelRefresh();
		super.onPause();
		MobclickAgent.onPageEnd("AppDetailActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Every resume restarts the refresh and page analytics.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startRefresh();
		MobclickAgent.onPageStart("AppDetailActivity");
		MobclickAgent.onResume(this);

		// Only when the purge helper is enabled and the intent asked for it does message 6 follow
		// one second later.
		if ((PurgeInstallHelper.enabled) && (hintEnabled)) {
			handler.sendEmptyMessageDelayed(6, 1000L);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
