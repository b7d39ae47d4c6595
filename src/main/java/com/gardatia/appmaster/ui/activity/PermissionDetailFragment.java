/*
 * Shows and edits the permission controls of one package, whose name comes from the "pkgName"
 * fragment argument. It works in one of two modes: with an installed-app record (appPerms) when
 * AppInfoLoader finds one, or with preset settings (presetApp) passed in through setAppInfo when
 * it does not. Loading ends in refreshAll, which fills the fixed rows (boot, background,
 * notification, two network toggles) and the shared permItems list that PermissionAdapter draws
 * through rebuildPermissionList. Checkbox clicks come back through onClick. For an installed app
 * they go through applyPermission, which defers the work through DaemonHandler; in preset mode
 * they only change AppState entries and ConfigValueMap values.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.JsonRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.common.service.PackageUsage;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.PackageEventListener;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.InfoFlag;
import com.gardatia.appmaster.core.NetInfo;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.location.FakeLocationStore;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.control.permission.PermissionProvider;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.ConfigValueMap;
import com.gardatia.appmaster.provider.UUCoreService;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own click events, so every checkbox and the tip close button share the one onClick
 * dispatcher, which tells sources apart by view equality.
 */
public class PermissionDetailFragment extends BaseFragment implements View.OnClickListener {
    private View presetTipView;
    private ImageView closePresetTipButton;
    private View statsRow;
    private View usageContainer;
    private TextView usageText;
    /**
     * Set in onResume to true when DeviceUtils reports the package as installed; updateUsageText
     * fills the usage row only while this is true.
     */
    private boolean isPresetMode = false;
    private RelativeLayout secondToggleRow;
    private CheckBox secondToggle;
    private TextView secondToggleText;
    private RelativeLayout firstToggleRow;
    private CheckBox firstToggle;
    private TextView firstToggleText;
    private RelativeLayout bootRow;
    private RelativeLayout bgRow;
    private RelativeLayout notifyRow;
    private CheckBox bootCheck;
    private CheckBox bgCheck;
    private CheckBox notifyCheck;
    private TextView bootStatus;
    private TextView bgStatus;
    private TextView notifyStatus;
    /**
     * Network bitmask kept for preset mode: 16 means the first toggle is unchecked and 32 means
     * the second is. For example, both unchecked gives 48 and both checked gives 0.
     */
    private int presetFlags = PermissionState.None.getValue();
    private PermissionAdapter permAdapter;
    /**
     * Installed-app record. When it is null, every method falls back to presetApp, and refreshAll
     * and bindPermissionStatus check it first.
     */
    AppRecord appPerms;
    /**
     * Preset settings supplied by setAppInfo; used only when appPerms is null.
     */
    AppSettings presetApp;
    /**
     * Stored recommendation counters read from RecordStore in loadAppData. It may be null, so
     * readers such as onClick and buildPermissionList check it before use.
     */
    UsageCounter permSet;
    private LinearLayout permList;
    String pkgName;
    /**
     * Refreshed from FakeLocationStore when the view is created and again after an activity result
     * with request code 1.
     */
    String scanToken;
    private PackageEventListener scanListener;
    private ConfirmDialog loadingDialog;
    /**
     * Messages 1, 2 and 3 are sent from loadAppData and onResume; what they do is decided inside
     * WeakActivityHandler2.
     */
    final Handler uiHandler = new WeakActivityHandler2(this);
    /**
     * Base taken from DaemonHandler.addToCounter with the number of permission types. Adding a
     * type's code gives each permission its own message id, so applyPermission can cancel only the
     * pending work of that same permission.
     */
    private final int baseRequestCode = DaemonHandler.addToCounter(PermissionType.getTypeCount());
    /**
     * Backing list handed to PermissionAdapter in initViews. updateUiForApp and
     * loadPresetPermissions clear and refill it before they call rebuildPermissionList.
     */
    private final ArrayList permItems = new ArrayList();
    /**
     * Permission to PermissionState overrides used only in preset mode, and only while AppState
     * holds no entry yet for that permission; a None value is skipped.
     */
    HashMap overrideStates = new HashMap();

    /**
     * Dismisses the current dialog before replacing it, so only one loading dialog is ever held.
     * The new value is null when there is no live host activity.
     */
    final void recreateLoadingDialog() {
        this.dismissSafely(this.loadingDialog);
        this.loadingDialog = this.createLoadingDialog();
    }

    /**
     * Closes the loading dialog and then redraws the list from the current permItems.
     */
    final void dismissAndRefresh() {
        this.dismissSafely(this.loadingDialog);
        this.rebuildPermissionList();
    }

    /**
     * Hides the whole usage area when there is no installed record. The usage text is filled only
     * in isPresetMode for an app without a level, using MemoryMonitor's running time in ms and its
     * memory in bytes.
     */
    final void updateUsageText() {
        if (this.appPerms == null) {
            this.usageContainer.setVisibility(View.GONE);
        } else {
            if(this.isPresetMode) {
                if (this.appPerms.hasLevel()) {
                    this.usageContainer.setVisibility(View.GONE);
                    this.statsRow.setVisibility(View.GONE);
                } else {
                    this.usageContainer.setVisibility(View.VISIBLE);
                    this.statsRow.setVisibility(View.VISIBLE);
                    PackageUsage pkgUsage = MemoryMonitor.getPackageUsage(this.appPerms.getPackageName());
                    long usage = 0L;
                    long memUsage = 0L;
                    // With no MemoryMonitor entry both values stay 0, which hides the stats row
                    // below.
                    if (pkgUsage != null) {
                        usage = pkgUsage.getRunningTime();
                        memUsage = pkgUsage.getMemory();
                    }

                    if (usage <= 0L && memUsage <= 0L) {
                        this.statsRow.setVisibility(View.GONE);
                    } else {
                        this.statsRow.setVisibility(View.VISIBLE);
                        // Memory is known but running time is zero, so a fixed label is joined
                        // with the formatted memory. For example, 0 ms and 5 MB of memory show
                        // only the memory part.
                        if (usage == 0L) {
                            this.usageText.setText(this.getString(2131231377) + ", " + this.getString(2131231499, new Object[]{ByteFormatter.formatBytesWithDigits(memUsage, 0)}));
                        } else {
                            // The label switches at 60000 ms (one minute): 90000 ms picks the
                            // first resource and 30000 ms picks the second. Both cases also get
                            // the short duration and the memory with no decimals.
                            this.usageText.setText(this.getString(2131231442, new Object[]{this.getString(usage >= 60000L ? 2131231583 : 2131231580), 
                                                   TimeFormatter.formatDurationShort(this.appContext, usage), 
                                                   ByteFormatter.formatBytesWithDigits(memUsage, 0)}));
                        }
                    }
                }
            }
        }
    }

    /**
     * Prefers the installed record, as refreshAll does, and only restyles the icons without
     * rebuilding any rows.
     */
    private void bindPermissionStatus() {
        if (this.appPerms != null) {
            this.bindPermissionIcons();
        } else if (this.presetApp != null) {
            this.bindPresetIcons();
        }

    }

    /**
     * Message 1 goes out before the load. A loader exception is logged and leaves appPerms at its
     * old value, which is null on the first run.
     */
    final void loadAppData() {
        this.uiHandler.sendEmptyMessage(1);

        try {
            this.appPerms = AppInfoLoader.loadPackageRecord(this.appContext, this.pkgName, false);
        } catch (Exception e) {
            Logger.logError("ADA", "MZ: " + e.getMessage());
        }

        // When the fragment is no longer alive, nothing is fetched or redrawn and message 2 is
        // never sent.
        if (this.isAlive()) {
            // A missing record with preset data asks the server for recommendations. Otherwise,
            // including when both are null, the stored counters are read and the views refreshed.
            if (this.appPerms == null && this.presetApp != null) {
                this.fetchAppInfo(this.presetApp.getPackageName());
            } else {
                this.permSet = RecordStore.queryRecord(this.pkgName);
                this.refreshAll();
                this.uiHandler.sendEmptyMessage(2);
            }
        }

    }

    /**
     * Returns null when the host is missing or finishing. The dialog cannot be cancelled and its
     * buttons are disabled, so only recreateLoadingDialog or dismissAndRefresh closes it.
     */
    private ConfirmDialog createLoadingDialog() {
        Activity activity = this.getHostActivity();
        ConfirmDialog dialog = null;
        if (activity != null && !activity.isFinishing()) {
            dialog = new ConfirmDialog(activity);
            dialog.setTitle(this.getString(2131231240));
            dialog.setMessage(this.getString(2131231219));
            dialog.setButtonsEnabled(false);
            dialog.setCancelable(false);
            DialogUtils.showDialogSafely(dialog);
        }
        return dialog;
    }

    /**
     * Needs appPerms to be non-null. It resets permItems, sets up the fixed rows from the record,
     * then draws the list.
     */
    private void updateUiForApp() {
        byte enabledVal = 1;
        this.permItems.clear();
        // Status texts appear only for apps with a level; without one the rows show bare
        // checkboxes.
        if (this.appPerms.hasLevel()) {
            this.bootStatus.setVisibility(View.VISIBLE);
            this.bgStatus.setVisibility(View.VISIBLE);
            this.notifyStatus.setVisibility(View.VISIBLE);
            this.secondToggleText.setVisibility(View.VISIBLE);
            this.firstToggleText.setVisibility(View.VISIBLE);
        } else {
            this.bootStatus.setVisibility(View.GONE);
            this.bgStatus.setVisibility(View.GONE);
            this.notifyStatus.setVisibility(View.GONE);
            this.secondToggleText.setVisibility(View.GONE);
            this.firstToggleText.setVisibility(View.GONE);
        }

        // Checkboxes are disabled and dimmed to 0.3 alpha when the app has no level or carries the
        // system flag, so they cannot be toggled in those cases.
        if (!this.appPerms.hasLevel() || this.appPerms.hasSystemFlag()) {
            this.bootCheck.setEnabled(false);
            this.bootCheck.setAlpha(0.3F);
            this.bgCheck.setEnabled(false);
            this.bgCheck.setAlpha(0.3F);
            this.notifyCheck.setEnabled(false);
            this.notifyCheck.setAlpha(0.3F);
            this.firstToggle.setEnabled(false);
            this.firstToggle.setAlpha(0.3F);
            this.secondToggle.setEnabled(false);
            this.secondToggle.setAlpha(0.3F);
        } else {
            this.bootCheck.setEnabled(true);
            this.bootCheck.setAlpha(1.0F);
            this.bgCheck.setEnabled(true);
            this.bgCheck.setAlpha(1.0F);
            this.notifyCheck.setEnabled(true);
            this.notifyCheck.setAlpha(1.0F);
            this.firstToggle.setEnabled(true);
            this.firstToggle.setAlpha(1.0F);
            this.secondToggle.setEnabled(true);
            this.secondToggle.setAlpha(1.0F);
        }

        // Network rows are set up before the permission rows; updateSecurityToggles decides their
        // visibility itself.
        this.updateSecurityToggles();
        if (this.appPerms.hasPermission(PermissionType.RECEIVE_BOOT_COMPLETED)) {
            this.bootRow.setVisibility(View.VISIBLE);
            // A row is shown unchecked only when its control is not Allow and the app has a level.
            // An app without a level always shows the box checked, whatever its stored control.
            if (this.appPerms.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED).control != PermissionState.Allow && this.appPerms.hasLevel()) {
                this.bootCheck.setChecked(false);
                this.bootStatus.setText(2131230826);
            } else {
                this.bootCheck.setChecked(true);
                this.bootStatus.setText(2131230825);
            }
        } else {
            this.bootRow.setVisibility(View.GONE);
        }

        if (this.appPerms.hasPermission(PermissionType.BACKGROUND_SERVICE)) {
            this.bgRow.setVisibility(View.VISIBLE);
            if (this.appPerms.findPermissionInfo(PermissionType.BACKGROUND_SERVICE).control != PermissionState.Allow && this.appPerms.hasLevel()) {
                this.bgCheck.setChecked(false);
                this.bgStatus.setText(2131230826);
            } else {
                this.bgCheck.setChecked(true);
                this.bgStatus.setText(2131230825);
            }
        } else {
            this.bgRow.setVisibility(View.GONE);
        }

        if (this.appPerms.hasPermission(PermissionType.SHOW_NOTIFICATION)) {
            this.notifyRow.setVisibility(View.VISIBLE);
            PermissionState notifyState = this.appPerms.findPermissionInfo(PermissionType.SHOW_NOTIFICATION).control;
            // For notifications, Prompt counts as on, just like Allow.
            if (notifyState != PermissionState.Allow && notifyState != PermissionState.Prompt && this.appPerms.hasLevel()) {
                this.notifyCheck.setChecked(false);
                this.notifyStatus.setText(2131230826);
            } else {
                this.notifyCheck.setChecked(true);
                this.notifyStatus.setText(2131230825);
            }
        } else {
            this.notifyRow.setVisibility(View.GONE);
        }

        // The order of these checks fixes the list order: send SMS, call, read SMS, call log,
        // contacts, phone state, fine location.
        if (this.appPerms.hasPermission(PermissionType.SEND_SMS)) {
            this.permItems.add(this.appPerms.findPermissionInfo(PermissionType.SEND_SMS));
        }

        if (this.appPerms.hasPermission(PermissionType.CALL_PHONE)) {
            this.permItems.add(this.appPerms.findPermissionInfo(PermissionType.CALL_PHONE));
        }

        if (this.appPerms.hasPermission(PermissionType.READ_SMS)) {
            this.permItems.add(this.appPerms.findPermissionInfo(PermissionType.READ_SMS));
        }

        if (this.appPerms.hasPermission(PermissionType.READ_CALLLOG)) {
            this.permItems.add(this.appPerms.findPermissionInfo(PermissionType.READ_CALLLOG));
        }

        if (this.appPerms.hasPermission(PermissionType.READ_CONTACTS)) {
            this.permItems.add(this.appPerms.findPermissionInfo(PermissionType.READ_CONTACTS));
        }

        if (this.appPerms.hasPermission(PermissionType.READ_PHONE_STATE)) {
            this.permItems.add(this.appPerms.findPermissionInfo(PermissionType.READ_PHONE_STATE));
        }

        if (this.appPerms.hasPermission(PermissionType.ACCESS_FINE_LOCATION)) {
            this.permItems.add(this.appPerms.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION));
        }

        this.rebuildPermissionList();
        // The list view is hidden when no listed permission is present, and shown otherwise.
        if (this.permItems.size() < enabledVal) {
            this.permList.setVisibility(View.GONE);
        } else {
            this.permList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A checked box means the matching flag is not set: isTrust false checks the first toggle and
     * isLocation false checks the second. The status text uses the opposite resource when the flag
     * is set.
     */
    private void updateSecurityToggles() {
        if (this.appPerms != null) {
            int flag = PermissionProvider.queryPackageFlags(this.appPerms.getPackageName());
            NetInfo netFlags = new NetInfo(flag);
            // 128 hides both network rows
            if (flag != 128) {
                this.firstToggleRow.setVisibility(View.VISIBLE);
                this.secondToggleRow.setVisibility(View.VISIBLE);
                this.firstToggle.setChecked(!netFlags.isTrust());
                this.firstToggleText.setText(netFlags.isTrust() ? 2131230826 : 2131230825);
                this.secondToggle.setChecked(!netFlags.isLocation());
                this.secondToggleText.setText(netFlags.isLocation() ? 2131230826 : 2131230825);
                // Listeners are attached only while the rows are visible and removed when they are
                // hidden, so hidden rows send no clicks.
                this.firstToggle.setOnClickListener(this);
                this.secondToggle.setOnClickListener(this);
            } else {
                this.firstToggleRow.setVisibility(View.GONE);
                this.secondToggleRow.setVisibility(View.GONE);
                this.firstToggle.setOnClickListener(null);
                this.secondToggle.setOnClickListener(null);
            }
        }

    }

    /**
     * Needs presetApp to be non-null. Each row is shown only when presetApp.tags contains its
     * type, and each state comes from AppState, created on demand.
     */
    private void loadPresetPermissions() {
        byte minItems = 1;
        this.permItems.clear();
        this.bootStatus.setVisibility(View.GONE);
        this.bgStatus.setVisibility(View.GONE);
        this.notifyStatus.setVisibility(View.GONE);
        this.bootCheck.setEnabled(true);
        this.bootCheck.setAlpha(1.0F);
        this.notifyCheck.setEnabled(true);
        this.notifyCheck.setAlpha(1.0F);
        PermissionInfo2 permInfo;
        if (this.presetApp.tags.contains(PermissionType.RECEIVE_BOOT_COMPLETED)) {
            this.bootStatus.setVisibility(View.VISIBLE);
            this.bootRow.setVisibility(View.VISIBLE);
            // Only a newly created AppState entry takes the override from overrideStates; an entry
            // that already existed keeps its own control.
            if (!AppState.hasPermission(this.pkgName, PermissionType.RECEIVE_BOOT_COMPLETED)) {
                permInfo = AppState.findOrCreatePermission(this.pkgName, PermissionType.RECEIVE_BOOT_COMPLETED, true);
                if (this.overrideStates.containsKey(permInfo.permission)) {
                    PermissionState state = (PermissionState) this.overrideStates.get(permInfo.permission);
                    if (state != PermissionState.None) {
                        permInfo.control = state;
                    }
                }
            } else {
                permInfo = AppState.findOrCreatePermission(this.pkgName, PermissionType.RECEIVE_BOOT_COMPLETED, true);
            }

            // Boot is checked only for Allow; any other control, Prompt included, shows it
            // unchecked.
            if (permInfo != null) {
                if (permInfo.control == PermissionState.Allow) {
                    this.bootCheck.setChecked(true);
                    this.bootStatus.setText(2131230825);
                } else {
                    this.bootCheck.setChecked(false);
                    this.bootStatus.setText(2131230826);
                }
            }
        } else {
            this.bootRow.setVisibility(View.GONE);
        }

        if (this.presetApp.tags.contains(PermissionType.BACKGROUND_SERVICE)) {
            this.bgStatus.setVisibility(View.VISIBLE);
            this.bgRow.setVisibility(View.VISIBLE);
            if (!AppState.hasPermission(this.pkgName, PermissionType.BACKGROUND_SERVICE)) {
                permInfo = AppState.findOrCreatePermission(this.pkgName, PermissionType.BACKGROUND_SERVICE, true);
                if (this.overrideStates.containsKey(permInfo.permission)) {
                    PermissionState bgState = (PermissionState) this.overrideStates.get(permInfo.permission);
                    if (bgState != PermissionState.None) {
                        permInfo.control = bgState;
                    }
                }
            } else {
                permInfo = AppState.findOrCreatePermission(this.pkgName, PermissionType.BACKGROUND_SERVICE, true);
            }

            if (permInfo != null) {
                if (permInfo.control == PermissionState.Allow) {
                    this.bgCheck.setChecked(true);
                    this.bgStatus.setText(2131230825);
                } else {
                    this.bgCheck.setChecked(false);
                    this.bgStatus.setText(2131230826);
                }
            }
        } else {
            this.bgRow.setVisibility(View.GONE);
        }

        PermissionState control;
        if (this.presetApp.tags.contains(PermissionType.SHOW_NOTIFICATION)) {
            this.notifyStatus.setVisibility(View.VISIBLE);
            this.notifyRow.setVisibility(View.VISIBLE);
            if (!AppState.hasPermission(this.pkgName, PermissionType.SHOW_NOTIFICATION)) {
                permInfo = AppState.findOrCreatePermission(this.pkgName, PermissionType.SHOW_NOTIFICATION, true);
                if (this.overrideStates.containsKey(permInfo.permission)) {
                    control = (PermissionState) this.overrideStates.get(permInfo.permission);
                    if (control != PermissionState.None) {
                        permInfo.control = control;
                    }
                }
            } else {
                permInfo = AppState.findOrCreatePermission(this.pkgName, PermissionType.SHOW_NOTIFICATION, true);
            }

            // As in updateUiForApp, Prompt counts as on for notifications.
            control = permInfo.control;
            if (control != PermissionState.Allow && control != PermissionState.Prompt) {
                this.notifyCheck.setChecked(false);
                this.notifyStatus.setText(2131230826);
            } else {
                this.notifyCheck.setChecked(true);
                this.notifyStatus.setText(2131230825);
            }
        } else {
            this.notifyRow.setVisibility(View.GONE);
        }

        // In preset mode the network rows appear only for hidden preset apps, read from
        // ConfigValueMap instead of PermissionProvider.
        if (this.presetApp.hidden) {
            this.firstToggleRow.setVisibility(View.VISIBLE);
            this.secondToggleRow.setVisibility(View.VISIBLE);
            int storedFlags = ConfigValueMap.getValue(this.presetApp.getPackageName());
            // A stored 128 is turned into 0 and written back, so such an app starts with both
            // toggles checked. For example, a stored 0x10 gives first unchecked and second
            // checked.
            if (storedFlags == 128) {
                storedFlags = 0;
            }

            ConfigValueMap.putValue(this.presetApp.getPackageName(), storedFlags);
            this.firstToggle.setChecked((storedFlags & 0x10) == 0);
            this.secondToggle.setChecked((storedFlags & 0x20) == 0);
            this.firstToggle.setOnClickListener(this);
            this.secondToggle.setOnClickListener(this);
            this.firstToggleText.setText(this.firstToggle.isChecked() ? 2131230825 : 2131230826);
            this.secondToggleText.setText(this.secondToggle.isChecked() ? 2131230825 : 2131230826);
        } else {
            this.firstToggleRow.setVisibility(View.GONE);
            this.secondToggleRow.setVisibility(View.GONE);
        }

        // Same order as the list in updateUiForApp, so both modes draw the permissions the same
        // way.
        PermissionType[] listedTypes = new PermissionType[]{PermissionType.SEND_SMS, PermissionType.CALL_PHONE, PermissionType.READ_SMS, PermissionType.READ_CALLLOG, PermissionType.READ_CONTACTS, PermissionType.READ_PHONE_STATE, PermissionType.ACCESS_FINE_LOCATION};
        int typeCount = listedTypes.length;

        for (int i = 0; i < typeCount; ++i) {
            PermissionType tag = listedTypes[i];
            if (this.presetApp.tags.contains(tag)) {
                if (!AppState.hasPermission(this.pkgName, tag)) {
                    permInfo = AppState.findOrCreatePermission(this.pkgName, tag, true);
                    if (this.overrideStates.containsKey(permInfo.permission)) {
                        control = (PermissionState) this.overrideStates.get(permInfo.permission);
                        if (control != PermissionState.None) {
                            permInfo.control = control;
                        }
                    }
                } else {
                    permInfo = AppState.findOrCreatePermission(this.pkgName, tag, true);
                }

                if (permInfo != null) {
                    this.permItems.add(permInfo);
                }
            }
        }

        this.rebuildPermissionList();
        // An empty list is hidden here.
        if (this.permItems.size() < minItems) {
            this.permList.setVisibility(View.GONE);
        }

    }

    /**
     * An installed record wins over preset data. In each branch the row setup runs before the icon
     * binding, so the binding can restyle the rows just set.
     */
    final void refreshAll() {
        if (this.appPerms != null) {
            this.updateUiForApp();
            this.bindPermissionIcons();
        } else if (this.presetApp != null) {
            this.loadPresetPermissions();
            this.bindPresetIcons();
        }

    }

    /**
     * Runs after updateUiForApp in refreshAll, so any check state that updateCheckBox sets
     * replaces the one chosen there. permSet may be null here.
     */
    private void bindPermissionIcons() {
        PermissionViewUtils.applyPermissionStyle(this.appContext, this.appPerms.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED), this.permSet, this.bootStatus);
        PermissionViewUtils.applyPermissionStyle(this.appContext, this.appPerms.findPermissionInfo(PermissionType.BACKGROUND_SERVICE), this.permSet, this.bgStatus);
        PermissionViewUtils.applyPermissionStyle(this.appContext, this.appPerms.findPermissionInfo(PermissionType.SHOW_NOTIFICATION), this.permSet, this.notifyStatus);
        PermissionViewUtils.updateCheckBox(this.appPerms.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED), this.permSet, this.bootCheck);
        PermissionViewUtils.updateCheckBox(this.appPerms.findPermissionInfo(PermissionType.BACKGROUND_SERVICE), this.permSet, this.bgCheck);
        PermissionViewUtils.updateCheckBox(this.appPerms.findPermissionInfo(PermissionType.SHOW_NOTIFICATION), this.permSet, this.notifyCheck);
    }

    /**
     * Reads the preset AppState entries with the false argument, the same call that onClick uses
     * in preset mode.
     */
    private void bindPresetIcons() {
        PermissionInfo2 bootPerm = AppState.findOrCreatePermission(this.pkgName, PermissionType.RECEIVE_BOOT_COMPLETED, false);
        PermissionInfo2 bgPerm = AppState.findOrCreatePermission(this.pkgName, PermissionType.BACKGROUND_SERVICE, false);
        PermissionInfo2 notifyPerm = AppState.findOrCreatePermission(this.pkgName, PermissionType.SHOW_NOTIFICATION, false);
        PermissionViewUtils.applyPermissionStyle(this.appContext, bootPerm, this.permSet, this.bootStatus);
        PermissionViewUtils.applyPermissionStyle(this.appContext, bgPerm, this.permSet, this.bgStatus);
        PermissionViewUtils.applyPermissionStyle(this.appContext, notifyPerm, this.permSet, this.notifyStatus);
        PermissionViewUtils.updateCheckBox(bootPerm, this.permSet, this.bootCheck);
        PermissionViewUtils.updateCheckBox(bgPerm, this.permSet, this.bgCheck);
        PermissionViewUtils.updateCheckBox(notifyPerm, this.permSet, this.notifyCheck);
    }

    /**
     * Any exception from dismiss is swallowed, so closing a dialog whose window is already gone
     * does not crash the caller. Null is ignored.
     */
    private void dismissSafely(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Both network rows start visible and are hidden later if needed. getArguments must be
     * non-null. Click listeners, the adapter and the background task are set up only for a
     * non-empty package name.
     */
    private void initViews(View view) {
        this.presetTipView = view.findViewById(2131690323);
        this.closePresetTipButton = (ImageView) view.findViewById(2131690324);
        this.closePresetTipButton.setOnClickListener(this);
        this.usageContainer = view.findViewById(2131690325);
        this.usageText = (TextView) view.findViewById(2131690327);
        this.statsRow = view.findViewById(2131690326);
        this.bootRow = (RelativeLayout) view.findViewById(2131689685);
        this.bootStatus = (TextView) view.findViewById(2131689687);
        this.bootCheck = (CheckBox) view.findViewById(2131689688);
        this.bgRow = (RelativeLayout) view.findViewById(2131689690);
        this.bgStatus = (TextView) view.findViewById(2131689692);
        this.bgCheck = (CheckBox) view.findViewById(2131690328);
        this.notifyRow = (RelativeLayout) view.findViewById(2131689695);
        this.notifyStatus = (TextView) view.findViewById(2131689697);
        this.notifyCheck = (CheckBox) view.findViewById(2131689698);
        this.firstToggleRow = (RelativeLayout) view.findViewById(2131690329);
        this.firstToggleText = (TextView) view.findViewById(2131690331);
        this.firstToggle = (CheckBox) view.findViewById(2131690332);
        this.secondToggleRow = (RelativeLayout) view.findViewById(2131690333);
        this.secondToggleText = (TextView) view.findViewById(2131690335);
        this.secondToggle = (CheckBox) view.findViewById(2131690336);
        this.secondToggleRow.setVisibility(View.VISIBLE);
        this.firstToggleRow.setVisibility(View.VISIBLE);
        this.permList = (LinearLayout) view.findViewById(2131689709);
        this.pkgName = this.getArguments().getString("pkgName");
        if (!TextUtils.isEmpty(this.pkgName)) {
            this.bootCheck.setOnClickListener(this);
            this.bgCheck.setOnClickListener(this);
            this.notifyCheck.setOnClickListener(this);
            this.permAdapter = new PermissionAdapter(this, this.permItems);
            TaskExecutor.getInstance().execute(new RefreshPermissionRunnable(this));
        }

    }

    /**
     * Updates the in-memory state at once and defers the real apply through DaemonHandler. Fake on
     * fine location uses its own runnable; every other pair goes through ApplyPermissionRunnable.
     * A null state or a permission the app lacks does nothing.
     */
    void applyPermission(final PermissionType type, final PermissionState state) {
        if (this.appPerms != null && state != null) {
            PermissionInfo2 permission = this.appPerms.findPermissionInfo(type);
            if (permission != null) {
                permission.control = state;
                Runnable r;
                if (type == PermissionType.ACCESS_FINE_LOCATION && state == PermissionState.Fake) {
                    r = new FakeLocationRunnable(this);
                } else {
                    r = new ApplyPermissionRunnable(this, type, state);
                }

                // replace any pending change of the same permission
                DaemonHandler.cancelMessages(this.baseRequestCode + type.getCode(), this.appPerms);
                // Each call cancels and reposts with the same id and a 500 ms delay, so rapid taps
                // on one permission apply only the last state.
                DaemonHandler.postDelayedWithWhat(this.baseRequestCode + type.getCode(), this.appPerms, r, 500L);
            }
        }

    }

    /**
     * Pairs each of eleven UsageCounter getters with one permission type, in the order written
     * here. A null permSet gives an empty list.
     */
    static List buildPermissionList(UsageCounter permSet, String packageName) {
        LinkedList result = new LinkedList();
        if (permSet != null) {
            result.add(PermissionViewUtils.createPermissionItem(permSet.getAllowCount(), PermissionType.RECEIVE_BOOT_COMPLETED));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getDenyCount(), PermissionType.BACKGROUND_SERVICE));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getAskCount(), PermissionType.SHOW_NOTIFICATION));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getIgnoreCount(), PermissionType.SEND_SMS));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getWarnCount(), PermissionType.CALL_PHONE));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getSandboxCount(), PermissionType.READ_SMS));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getScanCount(), PermissionType.READ_CALLLOG));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getScore(), PermissionType.READ_CONTACTS));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getRiskLevel(), PermissionType.READ_PHONE_STATE));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getFlags(), PermissionType.ACCESS_FINE_LOCATION));
            result.add(PermissionViewUtils.createPermissionItem(permSet.getMode(), PermissionType.INTERNET));
        }

        return result;
    }

    /**
     * Needs appPerms to be non-null; a permission the app lacks does nothing. The change is
     * written to AppConfigDao before the record is sent through Dispatcher.
     */
    void savePermission(final PermissionType tag, final PermissionState state) {
        PermissionInfo2 destPerm = this.appPerms.findPermissionInfo(tag);
        if (destPerm != null) {
            destPerm.control = state;
            ArrayList list = new ArrayList();
            list.add(new PermissionInfo2(destPerm.permission, state));
            AppConfigDao.updatePermissionLevels(AppState.getAppContext(), this.appPerms.getPackageName(), list);
            Dispatcher.sendRecord(this.appPerms.uid, this.pkgName, ProtocolType.EProtocolType_u2a_PermissionChanged, tag.getCode(), state.getValue());
            // Only the background-service permission gets the extra steps: Forbidden first asks
            // UUCoreService to kill the process, and then the change is also dispatched for both
            // Allow and Forbidden.
            if (tag == PermissionType.BACKGROUND_SERVICE) {
                if (state == PermissionState.Forbidden) {
                    UUCoreService.requestKillProcess(AppState.getAppContext(), this.pkgName);
                }

                Dispatcher.dispatch(this.pkgName, ProtocolType.EProtocolType_u2a_PermissionChanged, tag.getCode(), state.getValue());
            }
        }

    }

    /**
     * Adds the package as "pkg", signs the default URL and queues the request. Success and error
     * both go to listeners holding the same package name.
     */
    private void fetchAppInfo(String packageName) {
        HashMap params = new HashMap();
        params.put("pkg", packageName);
        String signedUrl = ApiUrls.signUrl(ApiUrls.getRoleConfigDefaultUrl(), params);
        JsonRequest req = new JsonRequest(0, signedUrl, null, new RecommendSuccessListener(this, packageName), new RecommendErrorListener(this, packageName));
        RequestManager.getInstance().addRequest(req);
    }

    /**
     * Parses the server list into one UsageCounter. Entries whose "value" fails
     * isValidMode are skipped. A missing "value" or "permission" key throws JSONException before
     * the store is touched, so the old record survives.
     */
    static void saveRemotePermissions(JSONArray jsonPermList, String packageName) throws JSONException {
        UsageCounter permSet = null;
        if (jsonPermList != null && jsonPermList.length() > 0) {
            permSet = new UsageCounter(packageName);

            for (int i = 0; i < jsonPermList.length(); ++i) {
                JSONObject perm = jsonPermList.getJSONObject(i);
                int level = perm.getInt("value");
                if (PermissionViewUtils.isValidMode(level)) {
                    PermissionType permType = PermissionHelper.typeFromCode(perm.getInt("permission"));
                    PermissionViewUtils.setPermissionValue(permType, permSet, level);
                }
            }
        }

        // A null or empty list still deletes the stored record and stores nothing. Any exception
        // from RecordStore is swallowed.
        try {
            RecordStore.deleteRecord(packageName);
            if (permSet != null) {
                RecordStore.insertRecord(permSet);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Keeps the old child views and hands them to the adapter by position. For example, with 3
     * children and an adapter count of 5, positions 0 to 2 reuse a view and 3 to 4 get null;
     * surplus old views are dropped.
     */
    public void rebuildPermissionList() {
        int size = this.permList.getChildCount();
        ArrayList children = new ArrayList();

        int i;
        for (i = 0; i < size; ++i) {
            children.add(this.permList.getChildAt(i));
        }

        this.permList.removeAllViews();
        i = this.permAdapter.getCount();

        for (int i1 = 0; i1 < i; ++i1) {
            View recycle = null;
            if (i1 < children.size()) {
                recycle = (View) children.get(i1);
            }

            // Checked for each position, so views are neither built nor added once the fragment is
            // gone. Null views from the adapter are skipped.
            if (this.isAlive()) {
                View v = this.permAdapter.getView(i1, recycle, this.permList);
                if (v != null) {
                    this.permList.addView(v);
                }
            }
        }

    }

    /**
     * Registers scanListener with AppScanResultState; onDestroyView removes it, so the two calls
     * must stay paired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903210, container, false);
        this.initViews(view);
        this.scanToken = FakeLocationStore.getLocationName(this.appContext);
        this.scanListener = new PackageChangeListener(this);
        AppScanResultState.addListener(this.scanListener);
        return view;
    }

    /**
     * Only request code 1 refreshes scanToken; every other result just reaches the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            this.scanToken = FakeLocationStore.getLocationName(this.appContext);
        }

    }

    /**
     * Preset data is read by loadAppData and refreshAll, so it has to be set before they run.
     */
    public void setAppInfo(AppSettings presetApp) {
        this.presetApp = presetApp;
    }

    /**
     * Ignored without an installed record. The change runs on TaskExecutor, and the event id stays
     * empty for states other than Allow and Forbidden.
     */
    public void setAppPermissionState(final PermissionState state) {
        if (this.appPerms != null) {
            TaskExecutor.getInstance().execute(new PermissionChangeRunnable(this, state));
            String counterId = "";
            if (state == PermissionState.Allow) {
                counterId = "500103003";
            } else if (state == PermissionState.Forbidden) {
                counterId = "500103004";
            }

            BuryingPointManager.recordEvent(counterId, this.appPerms.getPackageName(), this.appPerms.getVersionCode(), "");
        }

    }

    /**
     * enable true clears both network flags and false sets both. The value sent is re-read from
     * PermissionProvider, so it reflects what was stored.
     */
    public void toggleNetAccess(boolean enable) {
        if (this.appPerms != null) {
            PermissionProvider.setPrimaryFlag((int) this.appPerms.dbId, !enable);
            PermissionProvider.setSecondaryFlag((int) this.appPerms.dbId, !enable);
            Dispatcher.sendRecord(this.appPerms.uid, this.appPerms.getPackageName(), ProtocolType.EProtocolType_u2a_GPermissionChanged, InfoFlag.NetLevel.getValue(), PermissionProvider.queryPackageFlags(this.appPerms.getPackageName()));
        }

    }

    /**
     * An installed package hides the preset tip. Otherwise the tip shows until the close button
     * stores false under "key_need_preset_tip". Page analytics start here and end in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DeviceUtils.isPackageInstalledAny(this.appContext, this.pkgName)) {
            this.isPresetMode = true;
            this.presetTipView.setVisibility(View.GONE);
        } else {
            this.isPresetMode = false;
            boolean isTip = DefaultPrefs.getBoolean("key_need_preset_tip", true);
            if (isTip) {
                this.presetTipView.setVisibility(View.VISIBLE);
            }
        }

        this.uiHandler.sendEmptyMessage(3);
        MobclickAgent.onPageStart("AppPermissionsFragment");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("AppPermissionsFragment");
        super.onPause();
    }

    /**
     * Tip close, the three permission checkboxes, and the two network toggles in each mode are
     * handled separately. Each network-toggle branch returns early, so only the three checkboxes
     * reach the shared code at the end.
     */
    @Override
    public void onClick(View v) {
        PermissionType tag = PermissionType.None;
        boolean enabled = false;
        TextView targetText = null;
        if (v.equals(this.closePresetTipButton)) {
            this.presetTipView.setVisibility(View.GONE);
            DefaultPrefs.setBoolean("key_need_preset_tip", false);
        } else {
            if (v.equals(this.bootCheck)) {
                targetText = this.bootStatus;
                enabled = this.bootCheck.isChecked();
                tag = PermissionType.RECEIVE_BOOT_COMPLETED;
            } else if (v.equals(this.bgCheck)) {
                targetText = this.bgStatus;
                enabled = this.bgCheck.isChecked();
                tag = PermissionType.BACKGROUND_SERVICE;
            } else if (v.equals(this.notifyCheck)) {
                targetText = this.notifyStatus;
                tag = PermissionType.SHOW_NOTIFICATION;
                enabled = this.notifyCheck.isChecked();
            } else {
                int packageFlags;
                int firstFlag;
                int secondFlag;
                // Installed app, first toggle: the stored bit 0x10 is flipped and 0x20 kept. For
                // example, stored 0x20 gives 0x10 and 0x20, sets the primary flag to true and
                // sends 0x30.
                if (v.equals(this.firstToggle) && this.appPerms != null) {
                    packageFlags = PermissionProvider.queryPackageFlags(this.appPerms.getPackageName());
                    // flip bit 0x10, keep bit 0x20
                    firstFlag = packageFlags & 0x10 ^ 0x10;
                    secondFlag = packageFlags & 0x20;
                    boolean firstState = firstFlag == 16;
                    if (PermissionProvider.setPrimaryFlag((int) this.appPerms.dbId, firstState)) {
                        Dispatcher.sendRecord(this.appPerms.uid, this.appPerms.getPackageName(), ProtocolType.EProtocolType_u2a_GPermissionChanged, InfoFlag.NetLevel.getValue(), secondFlag + firstFlag);
                        this.firstToggleText.setText(this.firstToggle.isChecked() ? 2131230825 : 2131230826);
                    } else {
                        // When PermissionProvider rejects the change, the check the click already
                        // flipped is undone so the box matches the stored flag.
                        this.firstToggle.setChecked(!this.firstToggle.isChecked());
                        this.firstToggleText.setText(this.firstToggle.isChecked() ? 2131230825 : 2131230826);
                    }

                    return;
                }

                // Installed app, second toggle: the mirror case. For example, stored 0x10 gives
                // 0x10 and 0x20, sets the secondary flag to true and sends 0x30.
                if (v.equals(this.secondToggle) && this.appPerms != null) {
                    packageFlags = PermissionProvider.queryPackageFlags(this.appPerms.getPackageName());
                    // keep bit 0x10, flip bit 0x20
                    firstFlag = packageFlags & 0x10;
                    secondFlag = packageFlags & 0x20 ^ 0x20;
                    boolean secondState = secondFlag == 32;
                    if (PermissionProvider.setSecondaryFlag((int) this.appPerms.dbId, secondState)) {
                        Dispatcher.sendRecord(this.appPerms.uid, this.appPerms.getPackageName(), ProtocolType.EProtocolType_u2a_GPermissionChanged, InfoFlag.NetLevel.getValue(), firstFlag + secondFlag);
                        this.secondToggleText.setText(this.secondToggle.isChecked() ? 2131230825 : 2131230826);
                    } else {
                        this.secondToggle.setChecked(!this.secondToggle.isChecked());
                        this.secondToggleText.setText(this.secondToggle.isChecked() ? 2131230825 : 2131230826);
                    }

                    return;
                }

                // Preset mode rebuilds the whole mask from both boxes. For example, first
                // unchecked and second checked gives 16, which is written to ConfigValueMap.
                if (v.equals(this.firstToggle) && this.appPerms == null) {
                    this.firstToggleText.setText(this.firstToggle.isChecked() ? 2131230825 : 2131230826);
                    this.presetFlags = (this.firstToggle.isChecked() ? 0 : 16) + (this.secondToggle.isChecked() ? 0 : 32);
                    ConfigValueMap.putValue(this.presetApp.getPackageName(), this.presetFlags);
                    return;
                }

                if (v.equals(this.secondToggle) && this.appPerms == null) {
                    this.secondToggleText.setText(this.secondToggle.isChecked() ? 2131230825 : 2131230826);
                    this.presetFlags = (this.firstToggle.isChecked() ? 0 : 16) + (this.secondToggle.isChecked() ? 0 : 32);
                    ConfigValueMap.putValue(this.presetApp.getPackageName(), this.presetFlags);
                    return;
                }
            }

            // Reached only from the boot, background and notification checkboxes, so the text
            // follows their new checked state, with checked mapped to Allow and unchecked to
            // Forbidden.
            targetText.setText(enabled ? 2131230825 : 2131230826);
            PermissionState state = PermissionState.Allow;
            if (!enabled) {
                state = PermissionState.Forbidden;
            }

            if (this.appPerms != null) {
                String eventId = "";
                if (enabled) {
                    eventId = "500108102";
                } else {
                    eventId = "500108101";
                }

                // The event id depends on the direction: one id for turning on and another for
                // turning off.
                com.gardatia.appmaster.util.PermissionHelper.requestPermission(this.appContext, this.pkgName, this.appPerms.getVersionCode(), tag, eventId);
                // applyPermission updates the record at once and defers the real change by 500 ms.
                this.applyPermission(tag, state);
                PermissionInfo2 permission = this.appPerms.findPermissionInfo(tag);
                if (permission != null) {
                    permission.control = state;
                }

                // The toast depends only on the background-service recommendation (getDenyCount, as
                // buildPermissionList pairs them) and shows only for these four values. Allow and
                // Forbidden use different strings.
                if (tag == PermissionType.BACKGROUND_SERVICE && this.permSet != null) {
                    int recommendValue = this.permSet.getDenyCount();
                    if (recommendValue == 2307 || recommendValue == 1283 || recommendValue == 771 || recommendValue == 259) {
                        if (state == PermissionState.Allow) {
                            this.showToast(this.getString(2131231488, new Object[]{this.appPerms.getTitle()}));
                        } else if (state == PermissionState.Forbidden) {
                            this.showToast(this.getString(2131230741, new Object[]{this.appPerms.getTitle()}));
                        }
                    }
                }
            } else if (this.presetApp != null) {
                // Preset mode marks the package as ignored in AppState and changes only the
                // in-memory entry; nothing is sent.
                AppState.setPackageIgnored(this.pkgName, true);
                PermissionInfo2 permission = AppState.findOrCreatePermission(this.pkgName, tag, false);
                if (permission != null) {
                    permission.control = state;
                }
            }

            // Restyles the status icons from the updated state in either mode.
            this.bindPermissionStatus();
        }

    }

    @Override
    public void onDestroyView() {
        // Removes the listener that onCreateView added, before the view goes away.
        AppScanResultState.removeListener(this.scanListener);
        super.onDestroyView();
    }
}
